/*
 * Handles the delete tap on the lesson edit screen: it locks the delete button, posts the journal,
 * teacher and lesson ids to the removal endpoint, and leaves the outcome to the two delete
 * response listeners.
 */
package app.listeners;

import android.view.View;

import java.util.HashMap;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

/**
 * Удаление занятия через удалённый сервис
 */
public class EditLessonDeleteListener implements View.OnClickListener {

    public final EditLessonActivity activity;

    @Override
    public void onClick(View view) {
        activity.disableDeleteButton("УДАЛЕНИЕ");

        ApiClient client = ApiClient.instance;
        HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "guid", UserSession.name);
        params.put("journal", TeacherJournalState.markInfo.guid);
        params.put("teacher", UserSession.name);
        // currentLesson must be set by the activity before this tap; its guid names the lesson to
        // remove.
        params.put("lesson", activity.currentLesson.guid);

        client.sendRequest(client.removeLessonUrl, params,
                new DeleteLessonResponseListener(activity), new DeleteLessonErrorListener(activity));
    }

    public EditLessonDeleteListener(EditLessonActivity activity) {
        this.activity = activity;
    }
}
