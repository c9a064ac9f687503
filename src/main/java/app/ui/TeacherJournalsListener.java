/*
 * Rebuilds TeacherJournalState.teacherGrades from the teacher journal reply, one GradeInfo per
 * element of "data"; the fragment passed in is not kept.
 */
package app.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.GradeInfo;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class TeacherJournalsListener implements Response.Listener {
    public TeacherJournalsListener(JournalFragment journalFragment){}

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject)response;

        // Cleared before parsing, so a failed flag or a malformed reply leaves the list empty
        // rather than stale.
        TeacherJournalState.teacherGrades.clear();
        try {
            //получение сообщения, если надо
            String message = result.getString("message");
            //получение системного флага, если надо
            boolean is_system = result.getBoolean("system");

            //получение success и data
            boolean success = result.getBoolean("success");
            // Reaching here needs the message, system and success keys all present; any absent one
            // throws and leaves the list empty.
            if(success){
                //получение data
                JSONArray data = result.getJSONArray("data");
                for(int i=0; i<data.length(); i++){
                    TeacherJournalState.teacherGrades.add(new GradeInfo(data.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
