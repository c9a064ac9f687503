/*
 * Records the tapped grade type as TeacherJournalState.chosenGradeType for later reads from the
 * shared state.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonColumnTypeClickListener implements AdapterView.OnItemClickListener {
    private final NewLessonActivity activity;

    public NewLessonColumnTypeClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes gradeTypes directly, so the list must show those types in
        // order.
        TeacherJournalState.chosenGradeType = TeacherJournalState.gradeTypes.get(position);
    }
}
