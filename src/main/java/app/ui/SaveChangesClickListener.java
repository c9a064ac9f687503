package app.ui;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.JournalEntry;
import app.adapters.JournalSubmission;
import diary.api.ApiClient;
import journal.LessonColumn;
import journal.Journal;
import journal.Mark;
import journal.LessonGuidMapper;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

/**
 * Sends the teacher's pending journal marks, one request per course that has any.
 */
public class SaveChangesClickListener implements View.OnClickListener {

    public final JournalFragment fragment;

    public SaveChangesClickListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With nothing pending, a tap does nothing.
        if (TeacherJournalState.pendingButtons.size() > 0) {
            // The button is disabled before sending, so further taps have no effect while it stays
            // disabled.
            fragment.saveChangesBtn.setEnabled(false);
            fragment.saveChangesBtn.setBackground(fragment.getResources().getDrawable(R.drawable.save_button_loading));
            fragment.saveChangesBtn.setText("Загрузка");

            Journal journal = TeacherJournalState.markInfo;
            List pendingMarks = TeacherJournalState.pendingMarks;
            ArrayList<JournalSubmission> submissions = new ArrayList<>();

            // One submission per course that has pending marks
            Map groups = (Map) pendingMarks.stream().collect(Collectors.groupingBy(LessonGuidMapper.INSTANCE));
            for (String courseId : (Set<String>) groups.keySet()) {
                for (LessonColumn course : journal.courses) {
                    // A group whose key matches no course in the journal gets no submission, so
                    // its marks are not sent.
                    if (course.guid.equals(courseId)) {
                        JournalSubmission submission = new JournalSubmission();
                        submission.entries = (List) groups.get(courseId);
                        // Empty strings leave the submission field unset rather than setting it to
                        // "".
                        if (!course.guid.equals("")) {
                            submission.lesson = course.guid;
                        }
                        if (!course.fullName.equals("")) {
                            submission.gradeType = course.fullName;
                        }
                        if (!course.code.equals("")) {
                            submission.topic = course.code;
                        }
                        if (!course.shortName.equals("")) {
                            submission.homework = course.shortName;
                        }
                        submissions.add(submission);
                        break;
                    }
                }
            }

            for (JournalSubmission submission : submissions) {
                String guid = app.cache.UserSession.name;
                String token = ApiConfig.empty;
                String journalId = TeacherJournalState.markInfo.guid;
                // The text "null" is sent as a real null.
                String homework = submission.homework != null && submission.homework.equals("null") ? null : submission.homework;
                String topic = submission.topic != null && submission.topic.equals("null") ? null : submission.topic;

                JSONObject object = new JSONObject();
                for (JournalEntry entry : submission.entries) {
                    try {
                        JSONObject entryJson = new JSONObject();
                        JSONArray marks = new JSONArray();
                        String note = null;
                        boolean absenceSet = false;
                        // The first letter-grade mark becomes the absence. Later letter grades and
                        // other marks with a non-empty guid go into marks. The last non-empty
                        // comment becomes the note.
                        for (Mark mark : entry.entryMarks) {
                            if (mark.isLetterGrade() && !absenceSet) {
                                entryJson.put("absence", mark.guid);
                                absenceSet = true;
                            } else if (!mark.guid.equals("")) {
                                marks.put(mark.guid);
                            }
                            if (!mark.comment.equals("")) {
                                note = mark.comment;
                            }
                        }
                        entryJson.put("marks", marks);
                        if (!absenceSet) {
                            // With org.json, put of a null value removes the key, so an entry
                            // without absence or note leaves that field out.
                            entryJson.put("absence", null);
                        }
                        entryJson.put("note", note);
                        // Keyed by pupil, so a second entry for the same pupil replaces the first.
                        // An entry that throws is logged and left out.
                        object.put(entry.pupilGuid, entryJson);
                    } catch (JSONException e) {
                        Log.i("json_ex", e.toString());
                    }
                }

                // Every request's handler receives the full list of submissions.
                ApiClient.instance.postJournalEntry(guid, token, journalId, guid, submission.lesson, submission.gradeType, topic, homework, object,
                        new SaveLessonsResponseHandler(fragment, submissions), new SaveErrorToast(fragment));
            }
        }
    }
}
