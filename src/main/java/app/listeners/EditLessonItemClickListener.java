/*
 * Picks a journal topic by tapped position and has the edit screen insert it.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class EditLessonItemClickListener implements AdapterView.OnItemClickListener {
    private final EditLessonActivity activity;

    public EditLessonItemClickListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes journalTopics directly, so the adapter must list topics in
        // that same order.
        activity.selectedTopic = activity.journalTopics.get(position);
        activity.insertTopic();
    }
}
