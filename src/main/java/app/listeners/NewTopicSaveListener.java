/*
 * Validates the topic form, locks the save button and posts the new topic with only those optional
 * fields that hold values. The reply must report success with an "ok" message; then the returned
 * guid and the form values become a LessonTopic added to the current journal's summaries, and the
 * screen closes. Any other outcome, a JSON error or a network error calls
 * NewTopicActivity.enableSaveButton and shows a centered toast.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import journal.LessonTopic;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.NewTopicActivity;

/**
 * Создание темы урока через удалённый сервис и добавление её в список тем журнала
 */
public class NewTopicSaveListener implements View.OnClickListener {

    public final NewTopicActivity activity;

    @Override
    public void onClick(View view) {
        // Only an exactly empty name is rejected here; the check runs before anything is locked or
        // sent.
        if(activity.topicEdit.getText().toString().equals("")){
            ToastHelper.show(activity.appContext,
                    "Необходимо заполнить название темы!",
                    Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        // Captured as finals so the reply handler stores the same text that was sent, even if the
        // fields change meanwhile.
        final String topicName = activity.topicEdit.getText().toString();
        final String homework = activity.homeworkEdit.getText().toString();

        final String typeGuid = TopicSaveClickListener.typeGuid(activity.selectedTopic);

        activity.saveBtn.setEnabled(false);
        activity.saveBtn.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryBluSky1));
        activity.saveBtn.setText("СОХРАНЕНИЕ...");

        ApiClient client = ApiClient.instance;
        HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "guid", UserSession.name);
        params.put("journal", TeacherJournalState.markInfo.guid);
        params.put("teacher", UserSession.name);
        params.put("topic_name", topicName);
        params.put("number", activity.selectedLessonIndex);
        // Optional keys are left out when unset: e.g. hours of 0.0, an empty type guid, an empty
        // date or empty homework send no key at all.
        if(activity.hours > 0.0)
            params.put("hours", activity.hours);
        if(!typeGuid.equals(""))
            params.put("type", typeGuid);
        if(!activity.selectedDate.equals(""))
            params.put("date", activity.selectedDate);
        if(!homework.equals(""))
            params.put("homework", homework);

        client.sendRequest(client.addTopicUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String message = response.getString("message");
                    boolean success = response.getBoolean("success");
                    if (success && message.equals("ok")) {
                        // "data" is read as the new topic's guid.
                        String guid = response.getString("data");
                        // Lesson index, hours, selected topic and date are read from the activity
                        // now, at reply time, while name, homework and type guid are the captured
                        // finals.
                        TeacherJournalState.markInfo.summaries.add(new LessonTopic(guid, activity.selectedLessonIndex, topicName, activity.hours,
                                typeGuid, activity.selectedTopic, activity.selectedDate, homework));
                        activity.finish();
                    } else {
                        NewTopicActivity.enableSaveButton(activity);
                        ToastHelper.show(activity.appContext, "Ошибка сохранения! " + message,
                                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                } catch (JSONException ex) {
                    // A reply missing message or success, or missing data on success, lands here.
                    Log.i("json_ex", ex.toString());
                    NewTopicActivity.enableSaveButton(activity);
                    ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NewTopicActivity.enableSaveButton(activity);
                ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        });
    }

    public NewTopicSaveListener(NewTopicActivity activity) {
        this.activity = activity;
    }
}
