/*
 * Stores a picked lesson date in the shared TeacherJournalState.currentDate and shows it on the
 * activity's date button.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class LessonDateListener implements DatePickerDialog.OnDateSetListener {
    private final NewLessonActivity activity;

    public LessonDateListener(NewLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Day and month are zero-padded, and the month is shifted up from its zero-based value:
        // day 5 and month 0 give "05.01." plus the year. NewLessonSaveListener takes the first
        // five characters of this string as a column header.
        TeacherJournalState.currentDate = String.format("%02d", day) + "." + String.format("%02d", month + 1) + "." + String.valueOf(year);
        activity.dateButton.setText(TeacherJournalState.currentDate);
    }
}
