/*
 * Click handler that moves the host MainActivity's pager to position 3; PagerTwoClickListener does
 * the same for position 2.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;

public class PagerThreeClickListener implements View.OnClickListener {
    public final BasicFragment fragment;

    public PagerThreeClickListener(BasicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity)fragment.getActivity();
        activity.pager.setCurrentItem(3);
    }
}
