/*
 * Handles a Dop catalog response by replacing the shared program list with items built from the
 * "data" array, then asks the activity to redraw the list.
 */
package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.DopCatalogState;
import models.DopItem;
import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopItemsLoadCallback implements Response.Listener {

    public final DopActivity activity;

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject)result;

        try {
            JSONArray schemas = response.getJSONArray("data");
            // The list is cleared only after the data array is found, so a response without it
            // leaves the old list in place.
            DopCatalogState.dopPrograms.clear();

            for(int i = 0; i < schemas.length(); i++){
                JSONObject schema = schemas.getJSONObject(i);
                DopItem item = new DopItem(schema);
                DopCatalogState.dopPrograms.add(item);
            }

            DopActivity.fillList(activity);

        } catch (JSONException e) {
            // A bad item leaves the list partly filled and skips the redraw.
            e.printStackTrace();
        }
    }

    public DopItemsLoadCallback(DopActivity activity) {
        this.activity = activity;
    }
}
