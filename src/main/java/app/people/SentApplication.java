/*
 * Builds a sent-application record from one JSON object, storing display-ready strings: the date
 * and grade get Russian label prefixes, and the reason is kept only for status "2".
 */
package app.people;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SentApplication {
    public String submittedText;
    public String participantName;
    public String schoolName;
    public String classText;
    public String status;
    public String reason;
    //конструктор класса
    public SentApplication(JSONObject jsonObject) throws JSONException {

        try {

            // The value is discarded, but getString throws JSONException when the key is missing,
            // so a record without SYS_GUID fails to parse; PARENT_NAME below is checked the same
            // way.
            jsonObject.getString("SYS_GUID");
            String date = jsonObject.getString("DATE");

            date = "Подано: "+date;

            submittedText = date;

            jsonObject.getString("PARENT_NAME");

            participantName = jsonObject.getString("PARTICIPANT_NAME");
            schoolName = jsonObject.getString("SCHOOL_NAME");
            classText = "Класс: "+jsonObject.getString("GRADE_NAME");
            status = jsonObject.getString("STATUS");

            //При статусе "2" сохраняем вместе с заявкой причину
            if (status.equals("2")) {
                String statusName = jsonObject.getString("REASON");
                reason = statusName;
            }

        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            throw ex;
        }



    }
}
