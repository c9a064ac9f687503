/*
 * One cell of a teacher's journal grid, showing one pupil's marks for one lesson column. bind
 * finds the child views, shows the first mark, colours it by grade, and shows a notes marker when
 * that mark has a comment. It then checks TeacherJournalState.pendingMarks for a stored edit for
 * the same lesson and pupil, and if there is one, it shows those marks as changed. It also adds
 * itself to TeacherJournalState.pendingButtons, so the cell can be found later. getMarks hands
 * back the pending marks instead of the originals once the cell is marked changed.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.TeacherJournalState;
import app.cache.JournalEntry;
import app.ui.MarksFragment;
import util.TextJoiner;

import journal.Mark;

import java.util.ArrayList;

import ru.tallerix.mobiled.R;

public class JournalMarkButton extends LinearLayout {
    public String PARTICIPANT_GUID;
    public String LESSON_GUID;
    /**
     * marks holds the marks as bound, and newMarks holds edited marks; the changed flag decides
     * which list getMarks returns.
     */
    public ArrayList<Mark> marks;
    public ArrayList<Mark> newMarks;
    public TextView valueView;
    public LinearLayout changedLayout;
    public LinearLayout notesLayout;
    /**
     * Only stored here; nothing in this class reads it.
     */
    public boolean present;
    public boolean changed;

    public JournalMarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.marks = new ArrayList<>();
        this.newMarks = new ArrayList<>();
        this.PARTICIPANT_GUID = "";
        LayoutInflater.from(context);
        this.LESSON_GUID = "";
    }

    /**
     * Must run after the layout's child views exist, and before setNewMark, setChanged, setColor
     * or setNotes, because they use the views found here. marks must not be null, and the first
     * mark's comment must not be null, since equals is called on it.
     */
    public void bind(ArrayList<Mark> marks, String participant_guid, String lesson_guid, boolean isPresent) {
        this.valueView = (TextView) findViewById(R.id.journalMarkValue);
        this.changedLayout = (LinearLayout) findViewById(R.id.isChangedLayout);
        this.notesLayout = (LinearLayout) findViewById(R.id.isNotesLayout);
        this.marks = marks;
        this.present = isPresent;
        this.LESSON_GUID = lesson_guid;
        this.PARTICIPANT_GUID = participant_guid;
        if (this.marks.size() > 0) {
            if (marks.size() > 1) {
                // With several marks, only the first short name is passed to TextJoiner together
                // with ".."; a single mark is shown on its own.
                this.valueView.setText(TextJoiner.join(new StringBuilder(), marks.get(0).shortName, ".."));
            } else {
                this.valueView.setText(marks.get(0).shortName);
            }
            // The cell's colour follows the first mark alone, whatever the rest of the list holds.
            setColor(marks.get(0).shortName);
            boolean z = true;
            if (this.marks.get(0).comment.equals("")) {
                z = false;
            }
            setNotes(z);
        } else {
            // The field refers to the caller's list, so an empty list passed in gains one blank
            // Mark, and the caller sees it too.
            this.marks.add(new Mark());
        }
        String lesson = LESSON_GUID;
        String participant = PARTICIPANT_GUID;
        JournalEntry entry = null;
        // look for a pending change stored for this lesson and participant
        for (JournalEntry e : TeacherJournalState.pendingMarks) {
            // Both GUIDs must match, and the first matching entry wins. equals is called on this
            // cell's own GUIDs, so a null GUID inside an entry gives no match, but a null GUID
            // passed to bind would throw.
            if (lesson.equals(e.lessonColumnGuid)) {
                if (participant.equals(e.pupilGuid)) {
                    entry = e;
                    break;
                }
            }
        }
        // Rebinding a cell brings back the unsaved edit stored in pendingMarks, so the edit stays
        // visible after the cell is bound again.
        if (entry != null) {
            setNewMark(entry.entryMarks);
            TeacherJournalState.pendingButtons.add(this);
        }
    }

    public String getLESSON_GUID() {
        return this.LESSON_GUID;
    }

    /**
     * Before any edit this returns the list from bind, which may be the blank placeholder added
     * there; after setChanged(true) it returns newMarks.
     */
    public ArrayList<Mark> getMarks() {
        if (this.changed) {
            return this.newMarks;
        }
        return this.marks;
    }

    public ArrayList<Mark> getNwMarks() {
        return this.newMarks;
    }

    /**
     * The list is stored even when empty, but only a non-empty list updates the text, colour and
     * notes marker and sets changed. An empty list leaves the display and the changed flag as they
     * were.
     */
    public void setNewMark(ArrayList<Mark> nmarks) {
        this.newMarks = nmarks;
        if (this.newMarks.size() > 0) {
            if (this.newMarks.size() > 1) {
                this.valueView.setText(TextJoiner.join(new StringBuilder(), this.newMarks.get(0).shortName, ".."));
            } else {
                this.valueView.setText(this.newMarks.get(0).shortName);
            }
            setChanged(true);
            setColor(this.newMarks.get(0).shortName);
            setNotes(!this.newMarks.get(0).comment.equals(""));
        }
    }

    public String getPARTICIPANT_GUID() {
        return this.PARTICIPANT_GUID;
    }

    /**
     * INVISIBLE, not GONE, keeps the marker's space reserved, so the cell's layout does not shift
     * when the flag changes.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
        if (changed) {
            this.changedLayout.setVisibility(View.VISIBLE);
        } else {
            this.changedLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The colour resource comes from MarksFragment.gradeColorRes, the same lookup
     * JournalSingleButton uses.
     */
    public void setColor(String value) {
        this.valueView.setTextColor(getResources().getColor(MarksFragment.gradeColorRes(value)));
    }

    public void setLESSON_GUID(String LESSON_GUID) {
        this.LESSON_GUID = LESSON_GUID;
    }

    public void setNotes(boolean show) {
        if (show) {
            this.notesLayout.setVisibility(View.VISIBLE);
        } else {
            this.notesLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike setNewMark, this replaces the list without touching the display or the changed flag.
     */
    public void setNwMarks(ArrayList<Mark> arrayList) {
        this.newMarks = arrayList;
    }

    public void setPARTICIPANT_GUID(String PARTICIPANT_GUID) {
        this.PARTICIPANT_GUID = PARTICIPANT_GUID;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }
}
