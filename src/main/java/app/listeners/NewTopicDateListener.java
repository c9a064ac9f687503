/*
 * Receives the date chosen in the picker dialog. It stores the date as zero-padded day.month.year
 * text in the activity's selectedDate and shows the same text on the date button.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;

public class NewTopicDateListener implements DatePickerDialog.OnDateSetListener {
    private final NewTopicActivity activity;

    public NewTopicDateListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, hence month + 1. For example, day 5 and month 0 give
        // "05.01." followed by the year, which is not padded.
        activity.selectedDate = String.format("%02d", day) + "." + String.format("%02d", month + 1) + "." + String.valueOf(year);
        activity.dateButton.setText(activity.selectedDate);
    }
}
