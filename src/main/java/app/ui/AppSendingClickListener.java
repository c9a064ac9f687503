/*
 * Opens AppSendingActivity on click, using the profile fragment's host activity as the intent
 * context and the fragment to start it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.AppSendingActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;

public class AppSendingClickListener implements View.OnClickListener {

    public final ProfileFragment profileFragment;

    public AppSendingClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to be attached to a MainActivity when the click happens.
        Intent appSendingIntent = new Intent((MainActivity) profileFragment.getActivity(), AppSendingActivity.class);
        profileFragment.startActivity(appSendingIntent);
    }
}
