/*
 * Teacher-screen click handler that moves the host MainActivity's pager to position 2; the One and
 * Three variants use positions 1 and 3.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;

public class TeacherPagerTwoClickListener implements View.OnClickListener {
    public final BasicTeacherFragment fragment;

    public TeacherPagerTwoClickListener(BasicTeacherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity)fragment.getActivity();
        activity.pager.setCurrentItem(2);
    }
}
