/*
 * Opens the screen for creating a new topic when tapped on the topics list. The intent is built
 * from the activity's application context but started from the activity itself.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class NewTopicClickListener implements View.OnClickListener {

    public final TopicsActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.appContext, NewTopicActivity.class);
        activity.startActivity(intent);
    }

    public NewTopicClickListener(TopicsActivity activity) {
        this.activity = activity;
    }
}
