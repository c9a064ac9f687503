/*
 * Parses the grade-types reply into TeacherJournalState.gradeTypes, replacing its previous
 * contents. The reply must be a JSONObject with "message", "system" and "success", and, when
 * successful, a "data" array whose objects each become one GradeType.
 */
package app.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.GradeType;
import com.android.volley.Response;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class GradeTypesListener implements Response.Listener {
    public GradeTypesListener(JournalFragment journalFragment) {
    }

    @Override
    public void onResponse(Object response) {
        JSONObject replyJson = (JSONObject) response;
        String message;
        boolean system;
        boolean success;
        JSONArray data;
        JSONObject single;
        String guid;
        String typeName;
        String shortName;
        int weight;
        String colorCode;
        boolean periodFlag;
        // Cleared before parsing, so an unsuccessful reply leaves the list empty, and a
        // JSONException partway through leaves only the entries read before it.
        TeacherJournalState.gradeTypes.clear();
        try {
            // A missing "message" or "system" key throws before "success" is checked, which ends
            // with an empty list.
            message = replyJson.getString("message");
            system = replyJson.getBoolean("system");
            success = replyJson.getBoolean("success");

            if (success) {
                data = replyJson.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    single = data.getJSONObject(i);

                    // Every field except the weight is required; a missing one throws and stops
                    // the loop at this entry.
                    guid = single.getString("SYS_GUID");
                    typeName = single.getString("GRADE_TYPE_NAME");
                    shortName = single.getString("GRADE_TYPE_SHORT_NAME");
                    // An absent or JSON-null weight becomes 0.
                    weight = 0;
                    if (!single.isNull("GRADE_TYPE_WEIGHT")) {
                        weight = single.getInt("GRADE_TYPE_WEIGHT");
                    }
                    colorCode = single.getString("GRADE_TYPE_COLOR");
                    periodFlag = single.getBoolean("GRADE_TYPE_PERIOD");

                    GradeType gradeTypeEntry = new GradeType(guid, typeName, shortName, weight, colorCode, periodFlag);
                    TeacherJournalState.gradeTypes.add(gradeTypeEntry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
