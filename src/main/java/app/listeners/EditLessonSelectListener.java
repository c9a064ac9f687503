/*
 * Records the grade type a user taps in the edit lesson list as the activity's selectedGradeType.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class EditLessonSelectListener implements AdapterView.OnItemClickListener {
    private final EditLessonActivity activity;

    public EditLessonSelectListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes TeacherJournalState.gradeTypes directly, so the list must show
        // grade types in that same order.
        activity.selectedGradeType = TeacherJournalState.gradeTypes.get(position);
    }
}
