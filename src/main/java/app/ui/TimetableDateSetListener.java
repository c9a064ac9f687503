/*
 * Date picker callback that formats the chosen day and passes it to the timetable to render the
 * week, highlight the day and select it.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class TimetableDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TimetableFragment calendar;

    public TimetableDateSetListener(TimetableFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so month 2 with day 5 gives 05.03 followed by the unpadded
        // year.
        String date = String.format("%02d.%02d.%d", dayOfMonth, monthOfYear + 1, year);
        calendar.renderWeek(date);
        calendar.highlightDate(date);
        calendar.selectDate(date);
    }
}
