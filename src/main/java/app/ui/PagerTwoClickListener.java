/*
 * Click handler that moves the host MainActivity's pager to position 2; PagerThreeClickListener
 * does the same for position 3.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;

public class PagerTwoClickListener implements View.OnClickListener {
    public final BasicFragment fragment;

    public PagerTwoClickListener(BasicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity)fragment.getActivity();
        activity.pager.setCurrentItem(2);
    }
}
