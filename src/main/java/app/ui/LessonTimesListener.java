/*
 * Volley success callback that rebuilds TeacherJournalState.lessonNumbers from the response: each
 * data entry becomes a LessonNumber made from its NUMBER_SYS_GUID and NUMBER_NAME strings. The
 * list is emptied before parsing, so an unsuccessful or malformed response leaves it empty or
 * partly filled rather than holding the old entries.
 */
package app.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.LessonNumber;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class LessonTimesListener implements Response.Listener {
    public LessonTimesListener(JournalFragment journalFragment){}

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject)response;

        TeacherJournalState.lessonNumbers.clear();
        // getString and getBoolean throw when a key is missing, so a response without message or
        // system stops here before data is read, leaving the list empty.
        try {
            //получение сообщения, если надо
            String message = result.getString("message");
            //получение системного флага, если надо
            boolean is_system = result.getBoolean("system");

            //получение success и data
            boolean success = result.getBoolean("success");
            if(success){
                //получение data
                JSONArray data = result.getJSONArray("data");
                for(int i=0; i<data.length(); i++){
                    JSONObject json = data.getJSONObject(i);
                    String guid = json.getString("NUMBER_SYS_GUID");
                    String letter = json.getString("NUMBER_NAME");
                    TeacherJournalState.lessonNumbers.add(new LessonNumber(guid, letter));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
