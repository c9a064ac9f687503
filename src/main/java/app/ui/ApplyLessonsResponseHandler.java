package app.ui;

import org.json.JSONObject;

import app.cache.AppState2;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class ApplyLessonsResponseHandler implements r0.p_2.b_2 {
    public ApplyLessonsResponseHandler(JournalFragment journalFragment){}

    @Override
    public void a(Object response) {
        JSONObject result = (JSONObject)response;
        AppState2.parseResponse(result);
    }
}
