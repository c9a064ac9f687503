/*
 * Turns a date chosen in the picker into day.month.year text, then redraws the diary week, marks
 * that day and loads it.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DiaryFragment owner;

    public DiaryDateSetListener(DiaryFragment o) {
        this.owner = o;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Picker months are zero-based, hence month + 1; day 5 with month index 2 becomes "05.03."
        // followed by the year.
        String newDate = String.format("%02d.%02d.%d", dayOfMonth, month + 1, year);
        owner.updateWeek(newDate);
        owner.selectDay(newDate);
        owner.setCurrentDate(newDate);
    }
}
