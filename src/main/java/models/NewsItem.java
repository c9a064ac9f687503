/*
 * Parses one news entry from JSON. Category, title, text and infoPrefix are required, while
 * "images" is optional: if it is missing or not an array, optJSONArray returns null and the loop
 * adds nothing.
 */
package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class NewsItem {
    public String category;
    public String title;
    public String text;
    public String infoPrefix;
    public ArrayList<GalleryImage> images = new ArrayList<>();

    public NewsItem(JSONObject json) throws JSONException {
        category = json.getString("category");
        title = json.getString("title");
        text = json.getString("text");
        infoPrefix = json.getString("infoPrefix");
        JSONArray urls = json.optJSONArray("images");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            String url = urls.getString(i);
            // The file name is the part after the last '/'. For example, "a/b/c.jpg" gives
            // "c.jpg"; with no '/', lastIndexOf gives -1, so the whole URL is kept.
            images.add(new GalleryImage(url, url.substring(url.lastIndexOf('/') + 1)));
        }
    }
}
