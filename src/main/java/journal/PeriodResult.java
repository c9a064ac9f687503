/*
 * Reads one period's result. It keeps the grade type guid and, when MARK is present and non-null,
 * a type 0 GradeMark whose long name and guid are cleaned of "null". Other keys are read but not
 * stored, and a missing key is only logged.
 */
package journal;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodResult
{

    public GradeMark mark;

    public String gradeTypeGuid;

    public PeriodResult(JSONObject periods)
    {
        try
        {
            JSONObject periodJson = periods;
            String guid = periodJson.getString("SYS_GUID");
            String classPeriodGuid = periodJson.getString("PERIOD_GUID");
            String classPeriodName = periodJson.getString("NAME");
            String dateBegin = periodJson.getString("DATE_BEGIN");
            String dateEnd = periodJson.getString("DATE_END");
            gradeTypeGuid = periodJson.getString("GRADE_TYPE_GUID");

            // GRADE_TYPE_GUID is read before MARK, so a failure earlier than this leaves both
            // fields null, and YearSummary then skips the result.
            if (!periodJson.isNull("MARK"))
            {
                mark = new GradeMark(periodJson.getJSONObject("MARK"), 0);
            }

            // A missing AVERAGE or COUNT is logged after mark is already set, so the mark
            // survives.
            double average = periodJson.getDouble("AVERAGE");
            int count = periodJson.getInt("COUNT");
        }
        catch (JSONException ex)
        {
            Log.i("json_ex_period", ex.toString());
        }
    }
}
