/*
 * Replaces the shared DopCatalogState direction list with one DopDirection per "name" in the
 * reply's "data" array.
 */
package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.DopCatalogState;
import com.android.volley.Response;
import models.DopDirection;

public class DopDirsListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray dirs = response.getJSONArray("data");
            // Cleared only once "data" is found, so a reply lacking it keeps the old list.
            DopCatalogState.dopDirections.clear();

            for (int i = 0; i < dirs.length(); i++) {
                DopCatalogState.dopDirections.add(new DopDirection(dirs.getJSONObject(i).getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
