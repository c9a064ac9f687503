/*
 * Holds a mark's long and short names, guid and comment, built from values or from a JSON object.
 */
package journal;

import org.json.JSONException;
import org.json.JSONObject;

public class Mark
{
    public String longName = "";
    public String shortName = "";
    public String comment = "";
    public String guid = "";

    public Mark()
    {

    }

    public Mark(String longName, String shortName)
    {
        this.longName = longName;
        this.shortName = shortName;
    }

    public Mark(String guid, String longName, String shortName)
    {
        this.guid = guid;
        this.shortName = shortName;
        this.longName = longName;
    }

    /**
     * Reads LONG_NAME, SHORT_NAME and SYS_GUID in that order; a missing key is printed and stops
     * the rest, so later fields stay empty strings. COLOR and VALUE are read but not kept.
     */
    public Mark(JSONObject markJson)
    {
        try
        {
            this.longName = markJson.getString("LONG_NAME");
            this.shortName = markJson.getString("SHORT_NAME");
            String color = markJson.optString("COLOR");
            this.guid = markJson.getString("SYS_GUID");
            if(markJson.has("VALUE"))
            {
                markJson.getInt("VALUE");
            }
        }
        catch (JSONException ex)
        {

            ex.printStackTrace();
        }
    }

    /**
     * True when the short name starts with a non-digit: "A" gives true, "5" false, and an empty
     * name false.
     */
    public boolean isLetterGrade()
    {
        return (shortName.length() > 0) && !Character.isDigit(shortName.charAt(0));
    }
}
