/*
 * Parses a grade JSON object into its name and the list of journals it holds. Each journal is
 * built from its JOURNAL_GUID and JOURNAL_NAME.
 */
package journal;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeInfo
{
    public String gradeName = "";
    public ArrayList<Journal> journals = new ArrayList<Journal>();

    /**
     * True for the no-argument instance and when parsing failed before GRADE_NAME was read.
     */
    public boolean isNameEmpty()
    {
        return gradeName.equals("");
    }

    public GradeInfo()
    {

    }

    public GradeInfo(JSONObject gradeJson)
    {
        // A parse error is only logged, so journals read before the failing entry stay and the
        // list may be partial.
        try
        {
            gradeName = gradeJson.getString("GRADE_NAME");
            String gradeGuid = gradeJson.getString("SYS_GUID");
            JSONArray journalsJson = gradeJson.getJSONArray("JOURNALS");
            journals.clear();
            for (int i = 0; i < journalsJson.length(); i++)
            {
                JSONObject journalJson = journalsJson.getJSONObject(i);
                String journalGuid = journalJson.getString("JOURNAL_GUID");
                String journalName = journalJson.getString("JOURNAL_NAME");
                Journal journal = new Journal(journalName, journalGuid);
                journals.add(journal);
            }
        }
        catch (JSONException ex)
        {
            Log.i("json_ex_grade", ex.toString());
        }
    }
}
