/*
 * Opens the new lesson screen's date picker dialog on tap; the activity must already have created
 * the picker.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonDialogClickListener implements View.OnClickListener {

    public final NewLessonActivity activity;

    @Override
    public void onClick(View view) {
        activity.datePicker.show();
    }

    public NewLessonDialogClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }
}
