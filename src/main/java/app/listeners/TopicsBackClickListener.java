/*
 * Back button on the topics screen; tapping it acts like the system back press for that activity.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class TopicsBackClickListener implements View.OnClickListener {

    public final TopicsActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public TopicsBackClickListener(TopicsActivity activity) {
        this.activity = activity;
    }
}
