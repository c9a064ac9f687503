/*
 * Teacher-screen click handler that moves the host MainActivity's pager to position 3; the One and
 * Two variants use positions 1 and 2.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;

public class TeacherPagerThreeClickListener implements View.OnClickListener {
    public final BasicTeacherFragment fragment;

    public TeacherPagerThreeClickListener(BasicTeacherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity)fragment.getActivity();
        activity.pager.setCurrentItem(3);
    }
}
