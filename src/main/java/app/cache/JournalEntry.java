/*
 * One pupil's marks and presence for one lesson column, queued in TeacherJournalState.pendingMarks
 * and matched by both GUIDs when merged.
 */
package app.cache;

import java.util.ArrayList;

import journal.Mark;

/* Entry for journal submissions */
public class JournalEntry {
    public String pupilGuid;
    public String lessonColumnGuid;
    public ArrayList<Mark> entryMarks;
    public boolean pupilPresent;

    public JournalEntry(String pupilGuid, String lessonColumnGuid, ArrayList<Mark> entryMarks, boolean pupilPresent) {
        this.pupilGuid = pupilGuid; this.lessonColumnGuid = lessonColumnGuid; this.entryMarks = entryMarks; this.pupilPresent = pupilPresent;
    }
}
