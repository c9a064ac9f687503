/*
 * Binds the general profile layout's views, including the two application buttons, into the
 * profile fragment's fields, and clears them on unbind. The fragment's onCreateView uses these
 * fields right after binding. Every id here must therefore exist in profile_layout with the stated
 * widget type, or construction throws with the field's description.
 */
package ru.tallerix.mobiled.view.fragment;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment profileFragment, View view) {
        this.target = profileFragment;
        profileFragment.logoutBtn = Utils.findRequiredViewAsType(view, R.id.logoutBtn, "field 'logoutBtn'", Button.class);
        profileFragment.userTitle = Utils.findRequiredViewAsType(view, R.id.userTitle, "field 'userTitle'", TextView.class);
        profileFragment.changeProfBtn = Utils.findRequiredViewAsType(view, R.id.changeProfileBtn, "field 'changeProfBtn'", Button.class);
        profileFragment.schoolText = Utils.findRequiredViewAsType(view, R.id.profileSchool, "field 'schoolText'", TextView.class);
        // The application buttons are bound for every user; only the fragment decides whether they
        // are enabled and visible.
        profileFragment.registerButton = Utils.findRequiredViewAsType(view, R.id.registerChildBtn, "field 'registerButton'", Button.class);
        profileFragment.sentAppsBtn = Utils.findRequiredViewAsType(view, R.id.sentApplicationsBtn, "field 'sentAppsBtn'", Button.class);
        profileFragment.profileImage = Utils.findRequiredViewAsType(view, R.id.profileDetailImage, "field 'profileImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the fragment's hold on views from a layout that is going
        // away.
        target.logoutBtn = null;
        target.userTitle = null;
        target.changeProfBtn = null;
        target.schoolText = null;
        target.registerButton = null;
        target.sentAppsBtn = null;
        target.profileImage = null;
    }
}
