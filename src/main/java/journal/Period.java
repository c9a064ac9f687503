/*
 * Builds a period from a JSON object by copying its GUID, name and begin and end date strings.
 */
package journal;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Period
{
	public String guid, name, dateBegin, dateEnd;
	public Period(JSONObject json) throws JSONException
	{
		try
		{
			guid = json.getString("SYS_GUID");
			String periodGuid = json.getString("PERIOD_GUID");
			name = json.getString("NAME");
			dateBegin = json.getString("DATE_BEGIN");
			dateEnd = json.getString("DATE_END");
			String gradeTypeGuid = json.getString("GRADE_TYPE_GUID");
		}
		catch (JSONException e)
		{
			Log.i("json_ex", e.toString());
			// Each read key is required, and a missing one aborts here. Rethrowing after logging
			// lets the caller see the failure instead of receiving a half-filled Period.
			throw e;
		}
	}
}
