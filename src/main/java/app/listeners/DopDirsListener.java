package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.FilterState;
import com.android.volley.Response;
import models.AdviceFilter;

public class DopDirsListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray dirs = response.getJSONArray("data");
            FilterState.adviceList.clear();

            for (int i = 0; i < dirs.length(); i++) {
                FilterState.adviceList.add(new AdviceFilter(dirs.getJSONObject(i).getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
