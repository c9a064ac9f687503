/*
 * Builds one mark from JSON, with the integer type choosing the layout. Type 1 reads its value
 * from ID and takes SHORT_NAME as the name. Any other type reads VALUE and starts from LONG_NAME.
 * JSON errors are printed or logged and then rethrown to the caller.
 */
package journal;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeMark
{
    public String guid;
    public final int type;
    public String name;
    public int value;

    public GradeMark(JSONObject mark, int type) throws JSONException
    {
        // Must be assigned before setGuid is called below, since setGuid branches on it; being
        // final it cannot change afterwards.
        this.type = type;
        switch (type)
        {
            case 1:
                try
                {
                    setGuid(mark.getString("SYS_GUID"));
                    value = mark.getInt("ID");
                    String longName = mark.getString("NAME");
                    String shortName = mark.getString("SHORT_NAME");

                    // Inside this branch type is 1, so the default arm runs and the name is
                    // SHORT_NAME.
                    switch (type)
                    {
                        case 0: shortName.equals("null");
                            break;
                        default: this.name = shortName;
                    }
                } catch(JSONException ex)
                {
                    ex.printStackTrace();
                    throw ex;
                }
                break;
            default:
                try
                {
                    setGuid(mark.getString("SYS_GUID"));
                    this.name = mark.getString("LONG_NAME");

                    // The text "null" is treated as no long name.
                    if (this.name.equals("null")) this.name = "";

                    String shortName = mark.getString("SHORT_NAME");

                    // Type 0 keeps the long name, other types show the short name.
                    switch (type)
                    {
                        case 0: shortName.equals("null");
                            break;
                        default: this.name = shortName;
                    }

                    // Example: type 0 with LONG_NAME "Five", SHORT_NAME "5" and VALUE 5 gives name
                    // "Five" and value 5; type 2 with the same data gives name "5".
                    value = mark.getInt("VALUE");
                }
                catch(JSONException ex)
                {
                    Log.i("json_ex", ex.toString());
                    throw ex;
                }
        }
    }

    /**
     * Only type 0 turns the text "null" into an empty guid; every other type keeps the string as
     * given.
     */
    public void setGuid(String guid)
    {
        switch (type)
        {
            case 0:
                this.guid = guid;
                if (this.guid.equals("null"))
                {
                    this.guid = "";
                }
                break;
            default:
                this.guid = guid;
        }
    }
}
