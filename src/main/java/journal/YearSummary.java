package journal;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearSummary
{
    public String name;

    public ArrayList<PeriodMark> summaries = new ArrayList<PeriodMark>();

    public ArrayList<PeriodResult> periods = new ArrayList<PeriodResult>();

    public YearSummary()
    {

    }

    // Labels the period mark by its grade type; unknown types count as the year mark.
    public final void addPeriodSummary(PeriodResult periodResult)
    {
        // Results without a mark or without a grade type guid add no summary, so summaries can be
        // shorter than periods.
        if (periodResult.mark == null || periodResult.gradeTypeGuid == null) return;
        // Example: guid "3" with mark value 4 adds label III and value "4"; guid "5" adds label I,
        // and guid "7" adds the default label.
        switch (periodResult.gradeTypeGuid)
        {
            case "1":
                // The int value goes through String.valueOf, so a value of -1 reaches PeriodMark
                // as "-1" and is shown empty.
                this.summaries.add(new PeriodMark("I", String.valueOf(periodResult.mark.value)));
                break;
            case "2":
                this.summaries.add(new PeriodMark("II", String.valueOf(periodResult.mark.value)));
                break;
            case "3":
                this.summaries.add(new PeriodMark("III", String.valueOf(periodResult.mark.value)));
                break;
            case "4":
                this.summaries.add(new PeriodMark("IV", String.valueOf(periodResult.mark.value)));
                break;
            case "5":
                this.summaries.add(new PeriodMark("I", String.valueOf(periodResult.mark.value)));
                break;
            case "6":
                this.summaries.add(new PeriodMark("II", String.valueOf(periodResult.mark.value)));
                break;
            default:
                this.summaries.add(new PeriodMark("ГОД", String.valueOf(periodResult.mark.value)));
        }
    }

    public YearSummary(JSONObject summary)
    {
        // A parse error is only logged; periods read before it stay in both lists, since each is
        // added and summarised inside the loop.
        try
        {
            JSONObject yearJson = summary;
            this.name = yearJson.getString("NAME");
            String sysGuid = yearJson.getString("SYS_GUID");
            JSONArray periods = yearJson.getJSONArray("PERIODS");
            for (int i = 0; i < periods.length(); i++)
            {
                JSONObject period = periods.getJSONObject(i);
                // PeriodResult handles its own errors, so a bad period is still appended, possibly
                // with null fields that addPeriodSummary skips.
                PeriodResult periodResult = new PeriodResult(period);
                this.periods.add(periodResult);
                addPeriodSummary(periodResult);
            }
        }
        catch (JSONException ex)
        {
            Log.i("json_ex", ex.toString());
        }
    }
}
