/*
 * Switches the marks view to the tapped period. It clears the period container and asks the owner
 * to build the chosen period, but only when that period differs from the one already selected.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.PeriodButton;

public class PeriodClickListener implements View.OnClickListener {
    public final MarksFragment owner;

    public PeriodClickListener(MarksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only PeriodButton views may use this listener; any other view throws ClassCastException
        // here.
        PeriodButton pb = (PeriodButton) v;
        // Tapping the period that is already selected leaves the shown content as it is.
        if (pb.getIndex() != owner.selectedPeriod) {
            LinearLayout linearMain = owner.rootView.findViewById(R.id.linearPeriodMain);
            linearMain.removeAllViews();
            owner.selectPeriod(owner.rootView, pb.getIndex());
        }
    }
}
