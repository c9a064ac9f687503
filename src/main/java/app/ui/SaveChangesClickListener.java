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
import app.cache.AppState2;
import app.cache.JournalEntry;
import app.adapters.JournalSubmission;
import b2.ApiClient;
import journal.Course;
import journal.Journal;
import journal.Mark;
import journal.ShortNameMapper;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class SaveChangesClickListener implements View.OnClickListener {

    public final JournalFragment fragment;

    public SaveChangesClickListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppState2.pendingButtons.size() > 0) {
            fragment.saveChangesBtn.setEnabled(false);
            fragment.saveChangesBtn.setBackground(fragment.r().getDrawable(R.drawable.save_button_loading));
            fragment.saveChangesBtn.setText("Загрузка");

            Journal journal = AppState2.markInfo;
            List pendingMarks = AppState2.pendingMarks;
            ArrayList<JournalSubmission> submissions = new ArrayList<>();

            // One submission per course that has pending marks
            Map groups = (Map) pendingMarks.stream().collect(Collectors.groupingBy(ShortNameMapper.INSTANCE));
            for (String courseId : (Set<String>) groups.keySet()) {
                for (Course course : journal.courses) {
                    if (course.id.equals(courseId)) {
                        JournalSubmission submission = new JournalSubmission();
                        submission.entries = (List) groups.get(courseId);
                        if (!course.id.equals("")) {
                            submission.courseId = course.id;
                        }
                        if (!course.date.equals("")) {
                            submission.date = course.date;
                        }
                        if (!course.topic.equals("")) {
                            submission.topic = course.topic;
                        }
                        if (!course.homework.equals("")) {
                            submission.homework = course.homework;
                        }
                        submissions.add(submission);
                        break;
                    }
                }
            }

            for (JournalSubmission submission : submissions) {
                String guid = app.cache.UserSession.name;
                String token = ApiConfig.token;
                String journalId = AppState2.markInfo.id;
                String homework = submission.homework != null && submission.homework.equals("null") ? null : submission.homework;
                String topic = submission.topic != null && submission.topic.equals("null") ? null : submission.topic;

                JSONObject object = new JSONObject();
                for (JournalEntry entry : submission.entries) {
                    try {
                        JSONObject entryJson = new JSONObject();
                        JSONArray marks = new JSONArray();
                        String note = null;
                        boolean absenceSet = false;
                        for (Mark mark : entry.marks) {
                            if (mark.isAbsence() && !absenceSet) {
                                entryJson.put("absence", mark.value);
                                absenceSet = true;
                            } else if (!mark.value.equals("")) {
                                marks.put(mark.value);
                            }
                            if (!mark.note.equals("")) {
                                note = mark.note;
                            }
                        }
                        entryJson.put("marks", marks);
                        if (!absenceSet) {
                            entryJson.put("absence", null);
                        }
                        entryJson.put("note", note);
                        object.put(entry.studentId, entryJson);
                    } catch (JSONException e) {
                        Log.i("json_ex", e.toString());
                    }
                }

                ApiClient.instance.saveJournal(guid, token, journalId, guid, submission.courseId, topic, homework, submission.date, object,
                        new JournalSuccessCallback(fragment, submissions), new JournalErrorCallback(fragment));
            }
        }
    }
}
