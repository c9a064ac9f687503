package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import r0.p_2;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class SaveLessonResponseListener implements p_2.b_2 {
    private final EditLessonActivity activity;

    public SaveLessonResponseListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            String message = resp.getString("message");
            boolean system = resp.getBoolean("system");
            boolean success = resp.getBoolean("success");
            boolean data = resp.getBoolean("data");
            if (success) {
                if (message.equals("ok") && data) {
                    // update data in currentLesson
                    if (activity.selectedTopic != null) {
                        activity.currentLesson.topic = activity.selectedTopic.guid;
                    }
                    if (activity.selectedGradeType != null) {
                        activity.currentLesson.gradeType = activity.selectedGradeType.guid;
                    }
                    activity.currentLesson.homework = activity.homeworkEdit.getText().toString();
                    Toast saveToast = Toast.makeText(activity.context, "Сохранено!", Toast.LENGTH_SHORT);
                    saveToast.setGravity(Gravity.CENTER, 0, 0);
                    saveToast.show();
                    activity.finish();
                } else {
                    EditLessonActivity.enableSaveButton(activity);
                    Toast errorToast = Toast.makeText(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            }
        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            EditLessonActivity.enableSaveButton(activity);
            ToastHelper.show(activity.context, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }
}
