/*
 * Opens the filter screen on top of the current one when its view is clicked. The current screen
 * stays on the back stack, so back from the filter returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.DopActivity;
import ru.tallerix.mobiled.view.activity.FilterActivity;

public class DopFilterListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FilterActivity.class));
    }

    public DopFilterListener(DopActivity activity) {
        this.activity = activity;
    }
}
