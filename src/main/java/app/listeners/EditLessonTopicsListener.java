/*
 * Opens the topics screen from the lesson editor on click. The intent is built from the editor's
 * stored context field, and the editor stays below the new screen on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.EditLessonActivity;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class EditLessonTopicsListener implements View.OnClickListener {

    public final EditLessonActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, TopicsActivity.class);
        activity.startActivity(intent);
    }

    public EditLessonTopicsListener(EditLessonActivity activity) {
        this.activity = activity;
    }
}
