package ru.tallerix.mobiled.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class ProfileFragmentTeacher_ViewBinding implements Unbinder {
    public ProfileFragmentTeacher_ViewBinding(ProfileFragmentTeacher profileFragmentTeacher, View view) {
        profileFragmentTeacher.logoutBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.logoutBtnTeacher, "field 'logoutBtn'", Button.class);
        profileFragmentTeacher.userTitle = binding.ViewBindingUtils.findViewAsType(view, R.id.userTitleTeacher, "field 'userTitle'", TextView.class);
        profileFragmentTeacher.changeProfBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.changeProfileBtnTeacher, "field 'changeProfBtn'", Button.class);
        profileFragmentTeacher.schoolText = binding.ViewBindingUtils.findViewAsType(view, R.id.profileSchoolTeacher, "field 'schoolText'", TextView.class);
        profileFragmentTeacher.profileImage = binding.ViewBindingUtils.findViewAsType(view, R.id.profileDetailImageTeacher, "field 'profileImage'", ImageView.class);
    }
}
