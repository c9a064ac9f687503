/*
 * Shows the teacher's name, school and grade line from the shared session and app state when the
 * view is created, and wires the teacher logout and profile-change buttons. Unlike the general
 * profile screen it has no application buttons and sends no request to the server.
 */
package ru.tallerix.mobiled.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.TeacherLogoutClickListener;
import app.ui.TeacherChangeProfileClickListener;

import ru.tallerix.mobiled.R;

import app.cache.UserSession;
import app.cache.AppState;

public class ProfileFragmentTeacher extends Fragment {
    @BindView(R.id.logoutBtnTeacher)
    public Button logoutBtn;
    @BindView(R.id.profileDetailImageTeacher)
    public ImageView profileImage;
    @BindView(R.id.changeProfileBtnTeacher)
    public Button changeProfBtn;
    @BindView(R.id.userTitleTeacher)
    public TextView userTitle;
    @BindView(R.id.profileSchoolTeacher)
    public TextView schoolText;

    /**
     * Set only in onCreateView, so it is null until the view exists.
     */
    public Context appContext;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.profile_layout_teacher, viewGroup, false);
        ButterKnife.bind(this, view);
        userTitle.setText(UserSession.fullName);
        schoolText.setText(AppState.schoolName + "\n" + UserSession.grade);
        // Any value of UserSession.sex other than exactly this letter keeps the layout's default
        // image.
        if (UserSession.sex.equals("Ж")) {
            profileImage.setBackgroundResource(R.drawable.ic_user_female);
        }
        appContext = getContext();
        logoutBtn.setOnClickListener(new TeacherLogoutClickListener(this));
        changeProfBtn.setOnClickListener(new TeacherChangeProfileClickListener(this));
        return view;
    }
}
