/*
 * Opens the ESIA authorization screen from the login screen when tapped; the login screen stays
 * beneath it in the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.ESIAActivity;
import ru.tallerix.mobiled.view.activity.LoginActivity;

public class LoginEsiaClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    @Override
    public void onClick(View v) {
        // Open ESIA authorization activity
        Intent intent = new Intent(activity, ESIAActivity.class);
        activity.startActivity(intent);
    }

    public LoginEsiaClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
