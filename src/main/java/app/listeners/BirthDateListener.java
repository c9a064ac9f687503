/*
 * Turns a date picked in a dialog into the birth date text, stores it on AppSendingActivity and
 * shows it on that activity's birth date button.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import util.MessageFormatter;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class BirthDateListener implements DatePickerDialog.OnDateSetListener {
    private final AppSendingActivity activity;

    public BirthDateListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at zero, hence month + 1, and no zero padding is added: day 5
        // and month 0 give "5.1." followed by the year.
        activity.applicationId = String.valueOf(day) + "." + String.valueOf(month + 1) + "." + String.valueOf(year);
        String birthDateText = MessageFormatter.startMessage("Дата рождения: ")
                .append(activity.applicationId).toString();
        activity.birthDateButton.setText(birthDateText);
    }
}
