/*
 * Routes a click on its view to the support screen's onBackPressed, the same method the system
 * back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.SupportActivity;

public class SupportBackListener implements View.OnClickListener {

    public final SupportActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public SupportBackListener(SupportActivity activity) {
        this.activity = activity;
    }
}
