/*
 * Records the tapped lesson number as TeacherJournalState.chosenLessonNumber for later reads from
 * the shared state.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonNumberClickListener implements AdapterView.OnItemClickListener {
    private final NewLessonActivity activity;

    public NewLessonNumberClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes lessonNumbers directly, so the list must show those numbers in
        // order.
        TeacherJournalState.chosenLessonNumber = TeacherJournalState.lessonNumbers.get(position);
    }
}
