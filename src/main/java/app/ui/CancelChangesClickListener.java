/*
 * On click, calls TeacherJournalState.applyPendingMarks and then resets
 * JournalFragment.selectedIndex to 0; the constructor's fragment is not kept.
 */
package app.ui;

import android.view.View;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class CancelChangesClickListener implements View.OnClickListener {

    public CancelChangesClickListener(JournalFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        TeacherJournalState.applyPendingMarks();

        JournalFragment.selectedIndex = 0;
    }
}
