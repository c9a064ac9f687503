/*
 * Binds the teacher profile layout's views into the fragment's fields and clears them on unbind.
 * Each lookup throws with the quoted field description if its id is missing or the view has
 * another type. Construction then fails rather than leaving a null field.
 */
package ru.tallerix.mobiled.view.fragment;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class ProfileFragmentTeacher_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected and rejected.
     */
    private ProfileFragmentTeacher target;

    public ProfileFragmentTeacher_ViewBinding(ProfileFragmentTeacher profileFragmentTeacher, View view) {
        this.target = profileFragmentTeacher;
        profileFragmentTeacher.logoutBtn = Utils.findRequiredViewAsType(view, R.id.logoutBtnTeacher, "field 'logoutBtn'", Button.class);
        profileFragmentTeacher.userTitle = Utils.findRequiredViewAsType(view, R.id.userTitleTeacher, "field 'userTitle'", TextView.class);
        profileFragmentTeacher.changeProfBtn = Utils.findRequiredViewAsType(view, R.id.changeProfileBtnTeacher, "field 'changeProfBtn'", Button.class);
        profileFragmentTeacher.schoolText = Utils.findRequiredViewAsType(view, R.id.profileSchoolTeacher, "field 'schoolText'", TextView.class);
        profileFragmentTeacher.profileImage = Utils.findRequiredViewAsType(view, R.id.profileDetailImageTeacher, "field 'profileImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileFragmentTeacher target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.logoutBtn = null;
        target.userTitle = null;
        target.changeProfBtn = null;
        target.schoolText = null;
        target.profileImage = null;
    }
}
