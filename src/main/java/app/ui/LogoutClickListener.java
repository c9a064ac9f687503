/*
 * Logs the user out. It clears the logged-in flag, stored preferences, cookies and the advice
 * badge, then opens LoginActivity in a cleared task and finishes MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import app.cache.UserSession;
import ru.tallerix.mobiled.view.activity.LoginActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;

public class LogoutClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public LogoutClickListener(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        AppState.loggedIn = false;
        UserSession.clearPreferences(fragment.getContext());
        AppState.clearCookies(fragment.appContext);
        ((MainActivity) fragment.getActivity()).basicFragment.updateAdvicesCounter(false, "");

        Intent login = new Intent((MainActivity) fragment.getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TOP drops activities above an existing LoginActivity. MainActivity
        // is finished only after startActivity, because the fragment needs its host to launch the
        // intent.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(login);
        ((MainActivity) fragment.getActivity()).finish();
    }
}
