package app.ui;

import android.view.View;

public class PreviousDayClickListener implements View.OnClickListener {
    public final TimetableFragment calendar;

    public PreviousDayClickListener(TimetableFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        TimetableFragment.shiftSelection(calendar, -1);
    }
}
