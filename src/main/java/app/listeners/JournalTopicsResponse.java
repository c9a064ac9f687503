/*
 * Handles the lesson topics response after a teacher picks a journal. It refills the selected
 * journal's topic list from the response and picks the current period. It then starts loading that
 * journal into the journal fragment with the stored guid and key, marks a journal as selected and
 * closes the selection screen. The shared teacher journal state must already hold the selected
 * journal.
 */
package app.listeners;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.Journal;
import journal.LessonTopic;
import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class JournalTopicsResponse implements Response.Listener {

    public final SelectJournalActivity activity;
    public final String journalGuid;
    public final String apiKey;

    @Override
    public void onResponse(Object result) {
        JSONObject responseData = (JSONObject)result;
        Journal selectedJournal = TeacherJournalState.markInfo;
        // Fails at once if no journal was selected before the response arrived.
        Objects.requireNonNull(selectedJournal);

        try{
            String message = responseData.getString("message");
            boolean isSystem = responseData.getBoolean("system");
            boolean success = responseData.getBoolean("success");

            // When success is false, the previous topic list is kept unchanged.
            if(success){
                JSONArray data = responseData.getJSONArray("data");
                selectedJournal.summaries.clear();

                // A missing field throws part way through, and the topics parsed before it stay in
                // the list because the list was cleared first.
                for(int i = 0; i < data.length(); i++) {
                    JSONObject db = data.getJSONObject(i);

                    String guid = db.getString("SYS_GUID");
                    double number = db.getDouble("NUMBER");
                    String topic = db.getString("TOPIC");
                    double hours = db.getDouble("HOURS");
                    String typeGuid = db.getString("TYPE_SYS_GUID");
                    String typeName = db.getString("TYPE_NAME");
                    String date = db.getString("DATE");
                    String homework = db.getString("HOMEWORK");

                    selectedJournal.summaries.add(new LessonTopic(guid, number, topic, hours, typeGuid, typeName, date, homework));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // With no periods, the journal period already held in the state is reused.
        if(TeacherJournalState.markInfo.periods.size() > 0) {
            int currentPeriod = TeacherJournalState.currentPeriodIndex();
            TeacherJournalState.journalPeriod = TeacherJournalState.markInfo.periods.get(currentPeriod);
        }

        // This runs even after a parse error, so the journal still loads with whatever topics were
        // read.
        JournalFragment.getInstance().loadJournal(this.journalGuid, this.apiKey, TeacherJournalState.journalPeriod.start, TeacherJournalState.journalPeriod.end);
        TeacherJournalState.journalSelected = true;
        activity.finish();
    }

    public JournalTopicsResponse(SelectJournalActivity activity, String journalGuid, String apiKey) {
        this.activity = activity;
        this.journalGuid = journalGuid;
        this.apiKey = apiKey;
    }
}
