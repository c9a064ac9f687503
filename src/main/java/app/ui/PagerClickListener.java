/*
 * Moves the pager of the fragment's activity to index 1 on any click; the fragment must be
 * attached to a MainActivity.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;

public class PagerClickListener implements View.OnClickListener {
    public final BasicFragment fragment;

    public PagerClickListener(BasicFragment basicFragment) {
        fragment = basicFragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).pager.setCurrentItem(1);
    }
}
