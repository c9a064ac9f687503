/*
 * Opens the owning DiaryFragment's date picker dialog on tap; that dialog must already exist when
 * the first click arrives.
 */
package app.ui;

import android.view.View;

public class DatePickerClickListener implements View.OnClickListener {
    public final DiaryFragment owner;

    public DatePickerClickListener(DiaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View arg) {
        owner.datePickerDialog.show();
    }
}
