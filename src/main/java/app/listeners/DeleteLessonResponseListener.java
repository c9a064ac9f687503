/*
 * Handles the server's reply to a lesson delete request. On a successful reply it finds the lesson
 * by guid in the shared journal TeacherJournalState.markInfo. It removes the lesson from the
 * course list and from the JournalFragment grid at the same index, then closes EditLessonActivity.
 * Every other outcome re-enables the delete button and shows a toast, leaving the activity open.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.Journal;
import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

/**
 * Приём ответа на удаление занятия через удалённый сервис и его удаление из журнала
 */
public class DeleteLessonResponseListener implements Response.Listener {
    private final EditLessonActivity activity;

    public DeleteLessonResponseListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            // Each getter throws JSONException when its key is missing or has the wrong type,
            // which sends control to the catch block below.
            String message = resp.getString("message");
            boolean system = resp.getBoolean("system");
            boolean success = resp.getBoolean("success");
            boolean data = resp.getBoolean("data");
            if (success) {
                // A deletion counts only when success is true, message is exactly "ok" and data is
                // true; the delete button is re-enabled before the search.
                if (message.equals("ok") && data) {
                    EditLessonActivity.enableDeleteButton(activity);
                    // found index of course in courses
                    Journal journal = TeacherJournalState.markInfo;
                    String lessonGuid = activity.currentLesson.guid;
                    int lessonIndex = -1;
                    // Linear search over journal.courses by guid; the first match wins, and
                    // lessonIndex stays -1 when nothing matches.
                    for (int i = 0; i < journal.courses.size(); i++) {
                        if (journal.courses.get(i).guid.equals(lessonGuid)) {
                            lessonIndex = i;
                            break;
                        }
                    }
                    if (lessonIndex >= 0) {
                        // found course
                        TeacherJournalState.markInfo.courses.remove(lessonIndex);
                        JournalFragment journalFragment = JournalFragment.getInstance();
                        journalFragment.removeLessonColumn(lessonIndex);
                        activity.finish();
                    } else {
                        Toast badDay = Toast.makeText(activity.context, "Ошибка удаления. Урок не существует!", Toast.LENGTH_LONG);
                        badDay.setGravity(Gravity.CENTER, 0, 0);
                        badDay.show();
                    }
                } else {
                    EditLessonActivity.enableDeleteButton(activity);
                    Toast errorToast = Toast.makeText(activity.context, "Ошибка  удаления! " + message, Toast.LENGTH_LONG);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            } else {
                EditLessonActivity.enableDeleteButton(activity);
                ToastHelper.show(activity.context, "Ошибка удаления!", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            }
        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            EditLessonActivity.enableDeleteButton(activity);
            ToastHelper.show(activity.context, "Ошибка удаления!", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
        }
    }
}
