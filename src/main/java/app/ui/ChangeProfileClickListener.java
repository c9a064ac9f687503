/*
 * Switches the chosen profile: it clears AppState.loggedIn, tells the host MainActivity's
 * basicFragment that no user is set, starts SelectUserActivity and finishes MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;

public class ChangeProfileClickListener implements View.OnClickListener {

    public final ProfileFragment profileFragment;

    public ChangeProfileClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        AppState.loggedIn = false;
        ((MainActivity) profileFragment.getActivity()).basicFragment.updateUserState(false, "");
        Intent intent = new Intent((MainActivity) profileFragment.getActivity(), SelectUserActivity.class);
        // CLEAR_TOP drops any activities above an existing SelectUserActivity, and the finish call
        // afterwards closes MainActivity so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        profileFragment.startActivity(intent);
        ((MainActivity) profileFragment.getActivity()).finish();
    }
}
