/*
 * Static, process-wide state for the teacher journal screen. It holds grades, lesson numbers,
 * grade and mark types, the loaded Journal, the chosen grade, lesson and period, and edit flags.
 * Unsaved edits wait in two queues: pendingButtons holds the mark buttons and pendingMarks the
 * per-pupil entries. applyPendingMarks discards the edits and redraws buttons from their existing
 * marks. mergePendingMarks commits the new marks into the buttons and into markInfo.courses. Both
 * methods empty both queues afterwards. currentPeriodIndex chooses the journal period that
 * contains today. addMarkTypes appends mark types parsed from a server response.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import journal.LessonColumn;
import journal.PupilCell;
import journal.GradeInfo;
import journal.Journal;
import journal.LessonNumber;
import journal.Mark;
import journal.GradeType;
import journal.SelectedPeriod;
import ru.tallerix.mobiled.adapters.JournalMarkButton;

public class TeacherJournalState {
    public static ArrayList<GradeInfo> teacherGrades = new ArrayList<>();
    public static ArrayList<LessonNumber> lessonNumbers = new ArrayList<>();
    public static ArrayList<GradeType> gradeTypes = new ArrayList<>();
    public static ArrayList<Mark> marks = new ArrayList<>();
    public static GradeInfo chosenGrade = new GradeInfo();

    public static Journal markInfo = new Journal();
    public static List<JournalEntry> pendingMarks = new ArrayList<>();

    public static LessonNumber chosenLessonNumber;
    public static GradeType chosenGradeType;

    public static SelectedPeriod journalPeriod = new SelectedPeriod();

    public static String currentDate = "";
    public static JournalMarkButton journalButton;

    public static ArrayList<JournalMarkButton> pendingButtons = new ArrayList<>();
    public static boolean canAddLesson = false;
    public static boolean canDeleteLesson = false;
    public static boolean refreshing = false;
    public static boolean journalSelected = false;

    public static void applyPendingMarks() {
        for (JournalMarkButton b : pendingButtons) {
            // Any edited marks are dropped and the button falls back to its saved marks.
            b.newMarks = null;
            // Buttons without saved marks keep their current text and colour.
            if (b.marks.size()>0) {
                if (b.marks.size()>1) {
                    // Several marks show only the first, with "..". For example, marks 5 and 4
                    // display as "5..".
                    String m = b.marks.get(0).shortName+"..";
                    b.valueView.setText(m);
                } else {
                    b.valueView.setText(b.marks.get(0).shortName);
                }
                b.setColor(b.marks.get(0).shortName);
                b.setChanged(false);
                // The notes indicator follows whether the first mark carries a non-empty comment.
                b.setNotes(!b.marks.get(0).comment.equals(""));
            }
        }
        // Both queues are cleared together so they stay paired.
        pendingButtons.clear();
        pendingMarks.clear();
    }

    public static GradeInfo findGrade(String value) {
        // With no match, a fresh empty GradeInfo is returned instead of null.
        GradeInfo result = new GradeInfo();
        for (int i = 0; i < teacherGrades.size(); i++) {
            // The first grade with an equal name wins.
            if (teacherGrades.get(i).gradeName.equals(value)) {
                result = teacherGrades.get(i);
                break;
            }
        }
        return result;
    }

    public static int currentPeriodIndex() {
        int result = 0;
        int len = markInfo.periods.size();
        // The default is the last period, or 0 when there are none. With three periods and today
        // in none of them, the result is 2.
        if (markInfo.periods.size()>0) result = len-1;
        for (int i = 0; i < len; i++) {
            SelectedPeriod p = markInfo.periods.get(i);
            // getToday is computed once per process, so "today" stays fixed for the process
            // lifetime.
            String today = DateUtils.getToday();
            Date pStart = DateUtils.parseDate(p.start);
            Date pEnd = DateUtils.parseDate(p.end);
            Date dnow = DateUtils.parseDate(today);
            // Bounds are inclusive. The first period that contains today is returned, even if
            // later periods overlap it.
            if ((dnow.after(pStart) || dnow.equals(pStart)) && (dnow.before(pEnd) || dnow.equals(pEnd))) {
                result = i;
                break;
            }
        }
        return result;
    }

    public static void mergePendingMarks() {

        for (JournalMarkButton b : pendingButtons) {
            // Buttons with an empty newMarks list keep their old marks, newMarks and changed
            // state.
            if (b.newMarks.size()>0) {
                b.marks = b.newMarks;
                b.newMarks = null;
                b.setChanged(false);
                b.setNotes(!b.marks.get(0).comment.equals(""));
            }
        }

        for (JournalEntry j : pendingMarks) {
            for (LessonColumn c : markInfo.courses) {
                // Entries are matched to a course column by GUID.
                if (c.guid.equals(j.lessonColumnGuid)) {
                    boolean found = false;
                    for (PupilCell d : c.pupilCells) {
                        // There is no break here, so every cell with this pupil GUID receives the
                        // same list object.
                        if (d.guid.equals(j.pupilGuid)) {
                            d.marks = j.entryMarks;
                            found = true;
                        }
                    }
                    // A pupil with no cell yet gets a new one, using the entry's presence flag.
                    if (!found) {
                        PupilCell discipline = new PupilCell(j.pupilGuid, j.pupilPresent);
                        discipline.marks = j.entryMarks;
                        c.pupilCells.add(discipline);
                    }
                    // Only the first column with a matching GUID is updated.
                    break;
                }
            }
        }

        // Both queues are emptied once merged.
        pendingButtons.clear();
        pendingMarks.clear();
    }

    public static void addMarkTypes(JSONObject json) {
        try {
            // Parse status
            String message = json.getString("message");
            boolean system = json.getBoolean("system");
            // A missing message, system or success key throws JSONException, which is caught
            // below, so nothing is added.
            boolean success = json.getBoolean("success");
            if (success) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Each array element must be a JSON object. A bad element stops the loop, but
                    // marks already added stay.
                    Mark im = new Mark(data.getJSONObject(i));
                    // The list is appended to, not replaced, so calling this twice lists each type
                    // twice.
                    marks.add(im);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
