/*
 * Closes the new topic screen on click by finishing it directly, discarding whatever was entered.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;

public class NewTopicCancelListener implements View.OnClickListener {

    public final NewTopicActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public NewTopicCancelListener(NewTopicActivity activity) {
        this.activity = activity;
    }
}
