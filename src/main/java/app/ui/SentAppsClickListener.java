/*
 * On click, opens SentAppsActivity once AppState.sentAppsLoaded is set; until then it calls the
 * profile fragment's loadSentApps(true) and opens nothing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SentAppsActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;

public class SentAppsClickListener implements View.OnClickListener {

    public final ProfileFragment profileFragment;

    public SentAppsClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each click, so every tap calls loadSentApps until the flag is true.
        if (AppState.sentAppsLoaded) {
            Intent sentAppsIntent = new Intent((MainActivity) profileFragment.getActivity(), SentAppsActivity.class);
            profileFragment.startActivity(sentAppsIntent);
        }
        else
            profileFragment.loadSentApps(true);
    }
}
