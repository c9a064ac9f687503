/*
 * Back button on the sent applications screen; a tap acts like the system back press there.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.SentAppsActivity;

public class SentAppsBackClickListener implements View.OnClickListener {

    public final SentAppsActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public SentAppsBackClickListener(SentAppsActivity activity) {
        this.activity = activity;
    }
}
