/*
 * Volley success callback that casts the response to a JSONObject and passes it whole to
 * TeacherJournalState.addMarkTypes; the fragment argument is accepted but not kept.
 */
package app.ui;

import com.android.volley.Response;

import org.json.JSONObject;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class AbsenceTypesListener implements Response.Listener {
    public AbsenceTypesListener(JournalFragment journalFragment){}

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject)response;
        TeacherJournalState.addMarkTypes(result);
    }
}
