package ru.tallerix.mobiled.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment_ViewBinding(ProfileFragment profileFragment, View view) {
        profileFragment.logoutBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.logoutBtn, "field 'logoutBtn'", Button.class);
        profileFragment.userTitle = binding.ViewBindingUtils.findViewAsType(view, R.id.userTitle, "field 'userTitle'", TextView.class);
        profileFragment.changeProfBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.changeProfileBtn, "field 'changeProfBtn'", Button.class);
        profileFragment.schoolText = binding.ViewBindingUtils.findViewAsType(view, R.id.profileSchool, "field 'schoolText'", TextView.class);
        profileFragment.registerButton = binding.ViewBindingUtils.findViewAsType(view, R.id.registerChildBtn, "field 'registerButton'", Button.class);
        profileFragment.sentAppsBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.sentApplicationsBtn, "field 'sentAppsBtn'", Button.class);
        profileFragment.profileImage = binding.ViewBindingUtils.findViewAsType(view, R.id.profileDetailImage, "field 'profileImage'", ImageView.class);
    }
}
