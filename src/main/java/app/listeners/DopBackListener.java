/*
 * Routes a click on its view to the extra-activities screen's onBackPressed, the same method the
 * system back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopBackListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public DopBackListener(DopActivity activity) {
        this.activity = activity;
    }
}
