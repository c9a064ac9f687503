/*
 * Removes the current mark button from the mark screen and writes the remaining non-empty marks
 * back to the shared journal button.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;

import app.cache.TeacherJournalState;
import app.cache.JournalEntry;
import journal.Mark;
import ru.tallerix.mobiled.adapters.JournalSingleButton;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

public class RemoveMarkClickListener implements View.OnClickListener {
    private final SetMarkActivity activity;

    public RemoveMarkClickListener(SetMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.buttonContainer.removeView(activity.currentButton);
        // insertIndex is the container position for the next new button, so it moves back by one
        // along with the removed view.
        activity.insertIndex--;
        activity.markButtons.remove(activity.currentButton);
        ArrayList<Mark> newMarks = new ArrayList<>();
        for (JournalSingleButton btn : activity.markButtons) {
            // Buttons whose mark has an empty shortName are left out.
            if (!btn.getMark().shortName.equals("")) {
                newMarks.add(btn.getMark());
            }
        }
        TeacherJournalState.journalButton.setNewMark(newMarks);
        // pointer at the first button in markButtons
        if (newMarks.size() > 0) {
            // The first remaining button becomes current; markButtons cannot be empty here,
            // because newMarks was built from it.
            activity.currentButton = activity.markButtons.get(0);
            activity.currentButton.applyMarkStyle(activity.context);
            activity.refreshButtons();
        } else {
            // With no marks left, the cell gets one empty Mark. Its entry replaces any pending
            // entry for the same pupil and lesson, the button is queued unless containsMark finds
            // it, and the screen closes.
            newMarks.add(new Mark());
            TeacherJournalState.journalButton.setNewMark(newMarks);
            JournalEntry entry = new JournalEntry(TeacherJournalState.journalButton.getPARTICIPANT_GUID(),
                    TeacherJournalState.journalButton.getLESSON_GUID(),
                    newMarks,
                    TeacherJournalState.journalButton.present);
            TeacherJournalState.pendingMarks.removeIf(e -> e.lessonColumnGuid.equals(entry.lessonColumnGuid) && e.pupilGuid.equals(entry.pupilGuid));
            TeacherJournalState.pendingMarks.add(entry);
            if (!SetMarkActivity.containsMark(activity, TeacherJournalState.journalButton)) {
                TeacherJournalState.pendingButtons.add(TeacherJournalState.journalButton);
            }
            TeacherJournalState.journalButton = null;
            activity.finish();
        }
    }
}
