/*
 * Choosing a class in the teacher journal picker stores it as TeacherJournalState.chosenGrade and
 * shows its journals as subjects from the default position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class JournalItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectJournalActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes teacherGrades, which must be filled and listed in the same order as the
        // adapter.
        TeacherJournalState.chosenGrade = TeacherJournalState.teacherGrades.get(position);
        activity.selectSubject(SelectJournalActivity.DEFAULT_POSITION, TeacherJournalState.chosenGrade.journals);
    }

    public JournalItemClickListener(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
