/*
 * Each instance tracks one topic and a selectedTopics list that can be shared between instances.
 * On success with a true data flag, the topic leaves the journal's summaries; otherwise a toast
 * shows.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import app.cache.TeacherJournalState;
import journal.LessonTopic;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

/**
 * Приём ответа на удаление одной из выбранных тем; после каждого удаления список тем строится заново
 */
public class TopicsDeleteSuccessCallback implements Response.Listener {
    private final TopicsActivity activity;
    private final LessonTopic summary;
    private final ArrayList<LessonTopic> selectedTopics;

    public TopicsDeleteSuccessCallback(TopicsActivity activity, LessonTopic summary, ArrayList<LessonTopic> selectedTopics) {
        this.activity = activity;
        this.summary = summary;
        this.selectedTopics = selectedTopics;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            String message = resp.getString("message");
            boolean success = resp.getBoolean("success");
            // Unlike the save replies, the message need not be "ok" here.
            if (success && resp.getBoolean("data")) {
                TeacherJournalState.markInfo.summaries.remove(summary);
                activity.fillTopics();
            } else {
                ToastHelper.show(activity.appContext, "Ошибка удаления! " + message, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            ToastHelper.show(activity.appContext, "Ошибка удаления!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }

        // Runs after every outcome, so the list shrinks by one per reply; e.g. with three topics
        // selected, enableDeleteButton is called after the third reply.
        selectedTopics.remove(summary);
        if (selectedTopics.isEmpty()) {
            TopicsActivity.enableDeleteButton(activity);
        }
    }
}
