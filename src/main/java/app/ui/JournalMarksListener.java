/*
 * Volley success callback for the journal's mark types that also chains the next request: after
 * storing the types it asks the API for absence types with the same guid and API key, handled by
 * AbsenceTypesListener and AbsenceTypesErrorToast, so the two loads run one after the other.
 */
package app.ui;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONObject;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class JournalMarksListener implements Response.Listener {
    public final JournalFragment journalFragment;
    public final String guid;
    public final String apiKey;

    public JournalMarksListener(JournalFragment journalFragment, String guid, String apiKey){
        this.journalFragment = journalFragment;
        this.guid = guid;
        this.apiKey = apiKey;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // marks is cleared here and not in AbsenceTypesListener, so it is emptied once per chain,
        // before both responses are passed to addMarkTypes.
        TeacherJournalState.marks.clear();
        TeacherJournalState.addMarkTypes(result);

        ApiClient apiClient = ApiClient.instance;
        AbsenceTypesListener onSuccess = new AbsenceTypesListener(journalFragment);
        AbsenceTypesErrorToast onError = new AbsenceTypesErrorToast(journalFragment);
        HashMap params = RequestParams.createParams("apikey", apiKey, "guid", guid);
        apiClient.sendRequest(apiClient.getJournalAbsenceUrl, params, onSuccess, onError);
    }
}
