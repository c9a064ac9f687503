/*
 * Deletes the topics the teacher marked on the topics screen. It collects the chosen rows, locks
 * the delete button, and sends one remove request per topic. Each request gets its own success
 * callback along with the shared list of all selected topics.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import journal.LessonTopic;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.TopicItem;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class TopicsDeleteClickListener implements View.OnClickListener {

    public final TopicsActivity activity;

    @Override
    public void onClick(View view) {
        int childsCount = activity.container.getChildCount();
        ArrayList<LessonTopic> selectedTopics = new ArrayList<>();
        for(int i = 0; i < childsCount; i++) {
            TopicItem topic = (TopicItem)activity.container.getChildAt(i);

            if(topic.chosen) {
                // Row i is taken to be summaries entry i, so the container's children must be in
                // the same order as the journal's topic list.
                LessonTopic summary = (LessonTopic) TeacherJournalState.markInfo.summaries.get(i);
                selectedTopics.add(summary);
            }
        }

        // With nothing chosen, the button stays active and no request is sent.
        if(selectedTopics.size() > 0) {
            activity.topicsDeleteBtn.setEnabled(false);
            activity.topicsDeleteBtn.setBackgroundColor(activity.getResources().getColor(R.color.inactiveRed));
            activity.topicsDeleteBtn.setText("УДАЛЕНИЕ");
        }

        for(LessonTopic summary : selectedTopics) {
            ApiClient client = ApiClient.instance;
            HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "topic_guid", summary.topicSysGuid);
            params.put("journal", TeacherJournalState.markInfo.guid);
            params.put("teacher", UserSession.name);
            // The requests run independently: for three chosen topics, three requests go out, and
            // each success callback is given its own topic and the full list of three.
            client.sendRequest(client.removeTopicUrl, params,
                    new TopicsDeleteSuccessCallback(activity, summary, selectedTopics),
                    new TopicsDeleteErrorCallback(activity)
            );
        }
    }

    public TopicsDeleteClickListener(TopicsActivity activity) {
        this.activity = activity;
    }
}
