/*
 * Handles a successful news response. It replaces the shared picture list with the items parsed
 * from the response's "data" array, then shows the list for every category in
 * NewsRepository.documents whose name equals the requested one.
 */
package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.NewsRepository;
import com.android.volley.Response;
import models.Category;
import models.NewsItem;
import ru.tallerix.mobiled.view.activity.EduNewsActivity;

public class EduNewsLoadListener implements Response.Listener<JSONObject> {

    public final EduNewsActivity activity;
    public final String category;

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray news = response.getJSONArray("data");
            // The list is cleared before parsing, so a failure midway leaves only the items parsed
            // so far. If no category name matches, nothing is shown.
            NewsRepository.pictures.clear();

            for (int i = 0; i < news.length(); i++) {
                NewsRepository.pictures.add(new NewsItem(news.getJSONObject(i)));
            }

            for (Category c : NewsRepository.documents) {
                if (c.name.equals(category)) {
                    activity.showNewsList(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public EduNewsLoadListener(EduNewsActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }
}
