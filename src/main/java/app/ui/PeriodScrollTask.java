/*
 * Posted by MarksFragment.selectPeriod: it shows or requests the marks of the period button at
 * position, which must be a valid index, then scrolls the marks list to the top.
 */
package app.ui;

import android.widget.ScrollView;

public class PeriodScrollTask implements Runnable {
    public final MarksFragment owner;
    public final int position;

    public PeriodScrollTask(MarksFragment target, int p) {
        owner = target;
        position = p;
    }

    @Override
    public void run() {
        MarksFragment.loadPeriodMarks(owner, owner.periodButtons.get(position));
        this.owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
