/*
 * Builds an item from JSON by reading six required keys with getString. A missing key throws
 * JSONException, so the constructor either fills every field or fails.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

public class DopItem {
    public String title;
    public String info;
    public String org;
    public String payment;
    public String image;
    public String detail;

    public DopItem(JSONObject json) throws JSONException {
        title = json.getString("title");
        info = json.getString("info");
        org = json.getString("org");
        payment = json.getString("payment");
        image = json.getString("image");
        detail = json.getString("detail");
    }
}
