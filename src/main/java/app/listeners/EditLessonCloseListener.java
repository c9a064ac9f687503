/*
 * Closes the lesson editing screen on click by finishing it directly, without going through
 * onBackPressed as the back listeners do.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class EditLessonCloseListener implements View.OnClickListener {

    public final EditLessonActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public EditLessonCloseListener(EditLessonActivity activity) {
        this.activity = activity;
    }
}
