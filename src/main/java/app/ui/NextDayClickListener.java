/*
 * Click handler that shifts the timetable's selection through TimetableFragment.shiftSelection
 * with a step of 1; PreviousDayClickListener passes -1.
 */
package app.ui;

import android.view.View;

public class NextDayClickListener implements View.OnClickListener {
    public final TimetableFragment calendar;

    public NextDayClickListener(TimetableFragment calendar){
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        TimetableFragment.shiftSelection(calendar, 1);
    }
}
