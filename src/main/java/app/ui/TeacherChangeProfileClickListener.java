/*
 * Switches the teacher back to profile selection. It marks the app as logged out, starts the
 * selection screen with CLEAR_TOP and NEW_TASK, and finishes the hosting main activity. The
 * fragment must be hosted by MainActivity for both casts to succeed.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;
import ru.tallerix.mobiled.view.fragment.ProfileFragmentTeacher;

public class TeacherChangeProfileClickListener implements View.OnClickListener {

    public final ProfileFragmentTeacher teacherFragment;

    public TeacherChangeProfileClickListener(ProfileFragmentTeacher teacher) {
        teacherFragment = teacher;
    }

    @Override
    public void onClick(View v) {
        // Cleared before the selection screen starts, so the logged-out state is already set when
        // that screen opens.
        AppState.loggedIn = false;
        Intent intent = new Intent((MainActivity) teacherFragment.getActivity(), SelectUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        teacherFragment.startActivity(intent);
        ((MainActivity) teacherFragment.getActivity()).finish();
    }
}
