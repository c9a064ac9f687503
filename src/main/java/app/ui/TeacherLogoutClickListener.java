/*
 * Logs a teacher out: it clears AppState.loggedIn, the stored session preferences and the cookies,
 * then starts LoginActivity and finishes the host MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import app.cache.UserSession;
import ru.tallerix.mobiled.view.activity.LoginActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragmentTeacher;

public class TeacherLogoutClickListener implements View.OnClickListener {

    public final ProfileFragmentTeacher teacherFragment;

    public TeacherLogoutClickListener(ProfileFragmentTeacher teacher) {
        teacherFragment = teacher;
    }

    @Override
    public void onClick(View v) {
        // The session state is cleared before LoginActivity starts, so none of it remains when
        // that screen opens.
        AppState.loggedIn = false;
        UserSession.clearPreferences(teacherFragment.getContext());
        AppState.clearCookies(teacherFragment.appContext);
        Intent intent = new Intent((MainActivity) teacherFragment.getActivity(), LoginActivity.class);
        // CLEAR_TOP drops any activities above an existing LoginActivity, and the finish call
        // afterwards closes MainActivity so back does not lead into it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        teacherFragment.startActivity(intent);
        ((MainActivity) teacherFragment.getActivity()).finish();
    }
}
