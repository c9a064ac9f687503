/*
 * Commits the marks checked in the list to the current mark button and the shared journal button.
 * It then appends a fresh empty mark button, makes it current, and clears the list checks and
 * comment for the next mark.
 */
package app.listeners;

import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;

import app.cache.TeacherJournalState;
import journal.Mark;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.JournalSingleButton;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

public class SaveMarkClickListener implements View.OnClickListener {
    private final SetMarkActivity activity;

    public SaveMarkClickListener(SetMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Mark mark;
        // The array can hold unchecked positions with a false value, so each key is tested before
        // use.
        SparseBooleanArray checkedItems = activity.markList.getCheckedItemPositions();
        for (int i = 0; i < checkedItems.size(); i++) {
            int key = checkedItems.keyAt(i);
            if (checkedItems.get(key)) {
                // Each checked position builds a Mark from TeacherJournalState.marks at that
                // position; when several are checked, the last one set on currentButton wins.
                mark = new Mark(TeacherJournalState.marks.get(key).guid, TeacherJournalState.marks.get(key).longName, TeacherJournalState.marks.get(key).shortName);
                mark.comment = activity.commentEdit.getText().toString();
                if (TeacherJournalState.journalButton != null) {
                    activity.currentButton.setMark(mark);
                    ArrayList<Mark> newMarks = new ArrayList<>();
                    // Every button's mark is copied, including any button still holding an empty
                    // Mark.
                    for (JournalSingleButton btn : activity.markButtons) {
                        newMarks.add(btn.getMark());
                    }
                    TeacherJournalState.journalButton.setNewMark(newMarks);
                }
            }
        }
        final JournalSingleButton button = (JournalSingleButton) activity.inflater.inflate(R.layout.journal_single_mark, null);
        button.bindViews();
        button.setMark(new Mark());
        // Tapping this button later makes it current again and restyles the row.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetMarkActivity.refreshCurrent(activity);
                activity.currentButton = button;
                activity.currentButton.applyMarkStyle(activity.context);
                activity.refreshButtons();
            }
        });
        // insertIndex is post-incremented, so the next new button lands right after this one.
        activity.buttonContainer.addView(button, activity.insertIndex++);
        activity.markButtons.add(button);
        activity.currentButton = button;
        SetMarkActivity.refreshCurrent(activity);
        button.applyMarkStyle(activity.context);
        for (int i = 0; i < activity.markList.getAdapter().getCount(); i++) {
            activity.markList.setItemChecked(i, false);
        }
        activity.commentEdit.setText("");
    }
}
