/*
 * Edits the marks of one journal cell, the one held in TeacherJournalState.journalButton. The
 * catalogue of marks in TeacherJournalState.marks fills a single-choice list, and each mark of the
 * cell gets its own button in buttonContainer. The listener classes receive this activity and work
 * through its public fields and static helpers, with currentButton naming the mark being edited.
 * On back, a changed cell is queued in TeacherJournalState.pendingMarks and pendingButtons, and
 * journalButton is cleared.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.cache.TeacherJournalState;
import app.cache.JournalEntry;
import app.listeners.CancelSetMarkClickListener;
import app.listeners.MarkItemClickListener;
import app.listeners.RemoveMarkClickListener;
import app.listeners.SaveMarkClickListener;
import app.listeners.SetMarkButtonClickListener;
import journal.Mark;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.JournalMarkButton;
import ru.tallerix.mobiled.adapters.JournalSingleButton;

public class SetMarkActivity extends AppCompatActivity {
    public Context context;
    public LayoutInflater inflater;

    public ListView markList;
    public LinearLayout buttonContainer;
    public EditText commentEdit;
    /**
     * One entry per mark of the cell, in the cell's order; element 0 becomes the first current
     * mark in onCreate.
     */
    public ArrayList<JournalSingleButton> markButtons = new ArrayList<>();
    public JournalSingleButton currentButton;
    /**
     * Position in buttonContainer for the next mark button. After onCreate it equals the number of
     * buttons, so they sit in front of any views the layout already placed in the container.
     */
    public int insertIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_mark);

        context = this;
        inflater = getLayoutInflater();
        // Without a chosen cell there is nothing to edit, so the screen closes before any view is
        // looked up.
        if (TeacherJournalState.journalButton == null) {
            finish();
            return;
        }

        markList = findViewById(R.id.lvMarks);
        buttonContainer = findViewById(R.id.set_mark_buttons);
        commentEdit = findViewById(R.id.set_mark_comment);
        Button saveButton = findViewById(R.id.set_mark_save);
        Button removeButton = findViewById(R.id.set_mark_remove);
        Button cancelButton = findViewById(R.id.set_mark_cancel);

        // The list rows follow TeacherJournalState.marks index for index, which refreshView relies
        // on when it checks row i for catalogue mark i.
        String[] markNames = new String[TeacherJournalState.marks.size()];
        for (int i = 0; i < TeacherJournalState.marks.size(); i++) {
            markNames[i] = TeacherJournalState.marks.get(i).longName;
        }
        markList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        markList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, markNames));

        for (Mark mark : TeacherJournalState.journalButton.getMarks()) {
            // Inflated without attaching, so that addView below can place it at insertIndex.
            JournalSingleButton button = (JournalSingleButton) inflater.inflate(R.layout.journal_single_mark, buttonContainer, false);
            button.bindViews();
            button.setMark(mark);
            button.setOnClickListener(new SetMarkButtonClickListener(this, button));
            buttonContainer.addView(button, insertIndex++);
            markButtons.add(button);
        }
        // The first mark of the cell starts as the one being edited; a cell with no marks has no
        // element 0, and get then throws IndexOutOfBoundsException.
        currentButton = markButtons.get(0);
        currentButton.applyMarkStyle(context);
        // Brings the list check and the comment field in line with that first mark.
        refreshButtons();

        markList.setOnItemClickListener(new MarkItemClickListener(this));
        saveButton.setOnClickListener(new SaveMarkClickListener(this));
        removeButton.setOnClickListener(new RemoveMarkClickListener(this));
        cancelButton.setOnClickListener(new CancelSetMarkClickListener(this));
    }

    // Leaving the screen keeps the cell's edited marks as a pending change of the journal.
    @Override
    public void onBackPressed() {
        JournalMarkButton cell = TeacherJournalState.journalButton;
        if (cell != null && cell.changed) {
            // Snapshot of the edited cell: its participant and lesson ids, the new marks and the
            // presence flag.
            JournalEntry entry = new JournalEntry(cell.getPARTICIPANT_GUID(), cell.getLESSON_GUID(), cell.getNwMarks(), cell.present);
            // Drops an earlier pending entry for the same pupil and lesson column, so each pair
            // keeps only its latest edit however often the cell is reopened.
            TeacherJournalState.pendingMarks.removeIf(e -> e.lessonColumnGuid.equals(entry.lessonColumnGuid) && e.pupilGuid.equals(entry.pupilGuid));
            TeacherJournalState.pendingMarks.add(entry);
            // The cell itself is queued once; List.contains compares with equals, so reopening the
            // same cell does not add it twice.
            if (!containsMark(this, cell)) {
                TeacherJournalState.pendingButtons.add(cell);
            }
        }
        // Cleared before finishing, so no later screen finds this cell as the one being edited.
        TeacherJournalState.journalButton = null;
        super.onBackPressed();
    }

    public static boolean containsMark(SetMarkActivity activity, JournalMarkButton button) {
        return TeacherJournalState.pendingButtons.contains(button);
    }

    // Removes the highlight of the current mark before another one is chosen.
    public static void refreshCurrent(SetMarkActivity activity) {
        if (activity.currentButton != null) {
            // A null background drops the highlight style applied to the button.
            activity.currentButton.setBackground(null);
        }
    }

    public static void resetSelection(SetMarkActivity activity) {
        refreshCurrent(activity);
    }

    // Checks the current mark in the list and shows its comment.
    public void refreshView() {
        Mark mark = currentButton.getMark();
        // Clearing first leaves no row checked when the mark matches no catalogue entry.
        markList.clearChoices();
        for (int i = 0; i < TeacherJournalState.marks.size(); i++) {
            // Marks match on shortName. An empty short name never matches, so a blank mark checks
            // no row, and if several catalogue rows share a name, single-choice mode keeps only
            // the last of them checked.
            if (!mark.shortName.equals("") && TeacherJournalState.marks.get(i).shortName.equals(mark.shortName)) {
                markList.setItemChecked(i, true);
            }
        }
        commentEdit.setText(mark.comment);
    }

    public void refreshButtons() {
        refreshView();
    }
}
