/*
 * Closes the topic details screen on tap by finishing its activity, which returns to the screen
 * that opened it.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.TopicDetailsActivity;

public class TopicDetailsCloseClickListener implements View.OnClickListener {

    public final TopicDetailsActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public TopicDetailsCloseClickListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }
}
