/*
 * Back button on the user selection screen; a tap behaves the same as the system back press on
 * that activity.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.SelectUserActivity;

public class SelectUserBackClickListener implements View.OnClickListener {

    public final SelectUserActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public SelectUserBackClickListener(SelectUserActivity activity) {
        this.activity = activity;
    }
}
