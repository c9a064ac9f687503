/*
 * Reads an organisation's name, title, number and place from four required uppercase JSON keys.
 * Any missing key makes the constructor throw JSONException.
 */
package profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Сведения об образовательной организации.
 */
public class ProfileInfo {
    public String name;
    public String title;
    public String number;
    public String place;

    public ProfileInfo(JSONObject info) throws JSONException {
        name = info.getString("NAME");
        title = info.getString("TITLE");
        number = info.getString("NUMBER");
        place = info.getString("PLACE");
    }
}
