/*
 * Rebuilds the summary marks section. It empties the period container, then either shows the
 * summary already loaded or asks the owner to load it, and finally scrolls the view back to the
 * top.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.cache.AppState;
import ru.tallerix.mobiled.R;

public class SummaryMarksRunnable implements Runnable {
    public final MarksFragment owner;

    public SummaryMarksRunnable(MarksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinearLayout places = owner.rootView.findViewById(R.id.linearPeriodMain);
        places.removeAllViews();
        if (AppState.summaryLoaded) {
            owner.showSummaryMarks();
        } else {
            owner.loadSummary(true);
        }
        // This runs after either branch, so the view returns to the top whether the data was
        // cached or requested.
        owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
