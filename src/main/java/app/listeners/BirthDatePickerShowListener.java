/*
 * Opens the activity's birth date dialog on a click; the dialog must already exist in
 * datePickerDialog before the view is tapped.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class BirthDatePickerShowListener implements View.OnClickListener {

    public final AppSendingActivity activity;

    public BirthDatePickerShowListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Показать диалог выбора даты рождения
        activity.datePickerDialog.show();
    }
}
