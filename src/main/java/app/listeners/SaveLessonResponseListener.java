/*
 * Handles the server's reply to a save-lesson request. On success it copies the chosen topic,
 * grade type and homework text into activity.currentLesson, shows a short toast and closes the
 * activity. Every other outcome re-enables the save button and shows an error toast, leaving the
 * screen open.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class SaveLessonResponseListener implements Response.Listener {
    private final EditLessonActivity activity;

    public SaveLessonResponseListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            String message = resp.getString("message");
            boolean system = resp.getBoolean("system");
            boolean success = resp.getBoolean("success");
            boolean data = resp.getBoolean("data");
            if (success) {
                // A save counts only when success is true, message is exactly "ok" and data is
                // true.
                if (message.equals("ok") && data) {
                    // update data in currentLesson
                    if (activity.selectedTopic != null) {
                        activity.currentLesson.code = activity.selectedTopic.topicSysGuid;
                    }
                    if (activity.selectedGradeType != null) {
                        activity.currentLesson.fullName = activity.selectedGradeType.typeSysGuid;
                    }
                    // The homework text is always copied, even when it is empty.
                    activity.currentLesson.shortName = activity.homeworkEdit.getText().toString();
                    Toast saveToast = Toast.makeText(activity.context, "Сохранено!", Toast.LENGTH_SHORT);
                    saveToast.setGravity(Gravity.CENTER, 0, 0);
                    saveToast.show();
                    // The save button is not re-enabled on this path, because the activity closes.
                    activity.finish();
                } else {
                    EditLessonActivity.enableSaveButton(activity);
                    Toast errorToast = Toast.makeText(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            } else {
                EditLessonActivity.enableSaveButton(activity);
                ToastHelper.show(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        } catch (JSONException ex) {
            // A missing or mistyped key lands here, and the error is logged under the tag json_ex.
            Log.i("json_ex", ex.toString());
            EditLessonActivity.enableSaveButton(activity);
            ToastHelper.show(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }
}
