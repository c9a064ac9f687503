/*
 * Checks the reply to a topic edit and, on success, copies the edited values into the screen's
 * topic object, then shows a confirmation toast and closes the screen. Name and homework arrive
 * through the constructor; lesson number, hours, type and date are read from TopicDetailsActivity
 * when the reply arrives.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.TopicDetailsActivity;

/**
 * Приём ответа на изменение темы урока через удалённый сервис
 */
public class TopicSaveResponseListener implements Response.Listener {
    private final TopicDetailsActivity activity;
    private final String topicName;
    private final String homework;

    public TopicSaveResponseListener(TopicDetailsActivity activity, String topicName, String homework) {
        this.activity = activity;
        this.topicName = topicName;
        this.homework = homework;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            String message = resp.getString("message");
            boolean success = resp.getBoolean("success");
            // All three must hold: success true, message "ok" and a boolean true in data; a false
            // goes to the else branch with the server message, while a missing key goes to the
            // catch with a generic toast.
            if (success && message.equals("ok") && resp.getBoolean("data")) {
                // update data in topic
                activity.topic.topicText = topicName;
                activity.topic.topicHomework = homework;
                activity.topic.topicNumber = activity.lessonNumber;
                activity.topic.topicHours = activity.hours;
                // The type name changes only when extraText is non-empty, and the day only when
                // topicDate is not the "не выбрано" placeholder.
                if (!activity.extraText.equals("")) {
                    activity.topic.topicTypeName = activity.topicType;
                }
                if (!activity.topicDate.equals("не выбрано")) {
                    activity.topic.topicDay = activity.topicDate;
                }
                ToastHelper.show(activity.appContext, "Сохранено!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                activity.finish();
            } else {
                TopicDetailsActivity.enableSaveButton(activity);
                ToastHelper.show(activity.appContext, "Ошибка сохранения! " + message, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            TopicDetailsActivity.enableSaveButton(activity);
            ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }
}
