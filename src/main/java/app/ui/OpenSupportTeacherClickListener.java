/*
 * Teacher-side twin of OpenSupportClickListener: a click starts SupportActivity from a
 * BasicTeacherFragment, whose host activity must be a MainActivity for the cast to succeed.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SupportActivity;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;

public class OpenSupportTeacherClickListener implements View.OnClickListener {
    public final BasicTeacherFragment fragment;

    public OpenSupportTeacherClickListener(BasicTeacherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent((MainActivity)fragment.getActivity(), SupportActivity.class);
        fragment.startActivity(intent);
    }
}
