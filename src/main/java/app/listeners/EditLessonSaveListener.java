/*
 * Locks and relabels the save button, fills in defaults for any unchosen topic or grade type, and
 * sends a single journal entry post; success goes to SaveLessonResponseListener, and failure calls
 * enableSaveButton and shows a centered toast.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import diary.api.ApiClient;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

/**
 * Сохранение темы, типа оценки и домашнего задания занятия через удалённый сервис
 */
public class EditLessonSaveListener implements View.OnClickListener {

    public final EditLessonActivity activity;

    @Override
    public void onClick(View view) {
        // Disabled first so repeated taps do not send duplicate posts while this one is pending.
        activity.saveButton.setEnabled(false);
        activity.saveButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryBluSky1));
        activity.saveButton.setText("Загрузка...");

        // Without a chosen topic, the lesson's code is sent in the topic slot; likewise fullName
        // stands in for the grade type below.
        String topic = activity.currentLesson.code;
        if (activity.selectedTopic != null) {
            topic = activity.selectedTopic.topicSysGuid;
        }
        String gradeType = activity.currentLesson.fullName;
        if (activity.selectedGradeType != null) {
            gradeType = activity.selectedGradeType.typeSysGuid;
        }
        String homework = activity.homeworkEdit.getText().toString();

        // UserSession.name fills both the first argument and the teacher slot, and an empty
        // JSONObject goes with the entry.
        ApiClient.instance.postJournalEntry(UserSession.name, ApiConfig.empty, TeacherJournalState.markInfo.guid, UserSession.name,
                activity.currentLesson.guid, gradeType, topic, homework, new JSONObject(),
                new SaveLessonResponseListener(activity),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EditLessonActivity.enableSaveButton(activity);
                        ToastHelper.show(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                });
    }

    public EditLessonSaveListener(EditLessonActivity activity) {
        this.activity = activity;
    }
}
