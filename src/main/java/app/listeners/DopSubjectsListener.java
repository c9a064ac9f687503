/*
 * Replaces the shared DopCatalogState area list with one DopArea per "name" in the reply's "data"
 * array; the activity passed in is only stored.
 */
package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.DopCatalogState;
import com.android.volley.Response;
import models.DopArea;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopSubjectsListener implements Response.Listener<JSONObject> {

    public final DopActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray areas = response.getJSONArray("data");
            // Cleared after "data" is found, so a reply without it keeps the old areas; an element
            // lacking "name" stops the loop and leaves the earlier ones.
            DopCatalogState.dopAreas.clear();

            for (int i = 0; i < areas.length(); i++) {
                DopCatalogState.dopAreas.add(new DopArea(areas.getJSONObject(i).getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DopSubjectsListener(DopActivity activity) {
        this.activity = activity;
    }
}
