/*
 * Click handler that just shows the timetable fragment's datePicker; the picked date is handled
 * elsewhere.
 */
package app.ui;

import android.view.View;

public class ShowDatePickerClickListener implements View.OnClickListener {
    public final TimetableFragment calendar;

    public ShowDatePickerClickListener(TimetableFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.datePicker.show();
    }
}
