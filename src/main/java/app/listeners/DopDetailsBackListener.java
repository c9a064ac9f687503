/*
 * Routes a click on its view to the details screen's onBackPressed, the same method the system
 * back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.DopDetailsActivity;

public class DopDetailsBackListener implements View.OnClickListener {

    public final DopDetailsActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public DopDetailsBackListener(DopDetailsActivity activity) {
        this.activity = activity;
    }
}
