package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.TeacherJournalState;
import app.cache.ApiConfig;
import app.cache.UserSession;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.TopicDetailsActivity;

public class TopicSaveClickListener implements View.OnClickListener{

    public final TopicDetailsActivity activity;

    @Override
    public void onClick(View view) {
        // Only an exactly empty name is rejected. A name made only of spaces passes.
        if(activity.topicEdit.getText().toString().equals("")){
            ToastHelper.show(activity.appContext,
                    "Необходимо заполнить название темы!",
                    Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        String topicName = activity.topicEdit.getText().toString();
        String homework = activity.homeworkEdit.getText().toString();

        // An unknown type name maps to "", and then the "type" parameter is left out.
        String typeGuid = typeGuid(activity.topicType);

        activity.extraText = typeGuid;
        // Disabled before the request, so a second tap cannot send the update twice.
        activity.saveBtn.setEnabled(false);
        activity.saveBtn.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryBluSky1));
        activity.saveBtn.setText("СОХРАНЕНИЕ...");

        ApiClient client = ApiClient.instance;
        TopicSaveResponseListener responseListener = new TopicSaveResponseListener(activity, topicName, homework);
        TopicSaveErrorCallback errorCallback = new TopicSaveErrorCallback(activity);

        // The topic guid selects the topic to update. The name and homework also go to the
        // response listener.
        HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "topic_guid", activity.topic.topicSysGuid);
        params.put("journal", TeacherJournalState.markInfo.guid);
        params.put("teacher", UserSession.name);
        params.put("topic_name", topicName);
        params.put("number", activity.lessonNumber);
        // Optional fields are sent only when set: hours above 0, a known type, a date other than
        // the placeholder "не выбрано", and non-empty homework.
        if(activity.hours > 0.0)
            params.put("hours", activity.hours);
        if(!activity.extraText.equals(""))
            params.put("type", activity.extraText);
        if(!activity.topicDate.equals("не выбрано"))
            params.put("date", activity.topicDate);
        if(!homework.equals(""))
            params.put("homework", homework);

        client.sendRequest(client.updateTopicUrl, params, responseListener, errorCallback);
    }

    public TopicSaveClickListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    /** The portal's id of a lesson type as the list names it. */
    public static String typeGuid(String topicType) {
        String typeGuid;
        // A null topicType throws NullPointerException. Matching is exact, including case and
        // spacing.
        switch(topicType){
            case "Обычное занятие":
                typeGuid = "0";
                break;
            case "Контрольная (проверочная) работа":
                typeGuid = "1";
                break;
            case "Диагностическая работа":
                typeGuid = "2";
                break;
            default:
                typeGuid = "";
                break;
        }
        return typeGuid;
    }
}
