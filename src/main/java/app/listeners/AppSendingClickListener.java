/*
 * Opens the app sending screen when the view on the user selection screen is tapped.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.AppSendingActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;

public class AppSendingClickListener implements View.OnClickListener {

    public final SelectUserActivity activity;

    @Override
    public void onClick(View v) {
        Intent sent = new Intent(activity, AppSendingActivity.class);
        // With both flags set, an existing sending screen in the task is brought forward and the
        // activities above it are finished.
        sent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(sent);
    }

    public AppSendingClickListener(SelectUserActivity activity) {
        this.activity = activity;
    }
}
