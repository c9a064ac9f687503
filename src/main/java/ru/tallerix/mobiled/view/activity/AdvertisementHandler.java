/*
 * Handles a Volley response holding a JSON object with "id" and "message", and acts on each id at
 * most once per stored value. The last handled id is cached in UserSession.shownAdvertisementId
 * and loaded lazily from the default SharedPreferences key "advertisement". An id whose second
 * colon-separated part is "0x" is saved as handled. If the app is active, it also shows the
 * message as a centred toast, clears the session and state, and opens LoginActivity. Other ids
 * with a colon show the message in an AdvertisementDialog while the app is active.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppState;
import app.cache.UserSession;
import app.ui.AdvertisementDialog;

import com.android.volley.Response;

/**
 * Receives raw Volley results; onResponse expects a JSONObject and fails with ClassCastException
 * otherwise.
 */
public class AdvertisementHandler implements Response.Listener {
    /**
     * Supplies the context, fragment manager and activity start used by every branch.
     */
    public final MainActivity mainActivity;

    public AdvertisementHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject json = (JSONObject) result;

        try {
            final String admId = json.getString("id");
            final String admText = json.getString("message");

            Context context = mainActivity.context;
            // The cache is filled from preferences only while it is an empty string, so a stored
            // empty value is read again on each response.
            if (UserSession.shownAdvertisementId.equals("")) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String value = preferences.getString("advertisement", "");
                UserSession.shownAdvertisementId = value;
            }
            // A response repeating the handled id does nothing, which keeps the same message from
            // being shown twice.
            if (!UserSession.shownAdvertisementId.equals(admId)) {
                String[] idParts = admId.split(":");
                // Ids without a colon are ignored. For example "15" splits into one part, while
                // "15:0x" gives idParts[1] equal to "0x".
                if (idParts.length > 1) {
                    if (idParts[1].equals("0x")) {
                        Context c = mainActivity.context;
                        // The id is stored in memory and in preferences before any UI runs, so
                        // later responses with the same id stop at the check above.
                        UserSession.shownAdvertisementId = admId;
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("advertisement", admId);
                        editor.apply();
                        editor.commit();

                        if (AppState.isActive) {
                            Toast toast = Toast.makeText(mainActivity.context, admText, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            AppState.isActive = false;
                            UserSession.clearPreferences(mainActivity.context);
                            AppState.reset(mainActivity.context);
                            mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                        }
                    } else if (AppState.isActive) {
                        // An empty message opens no dialog, and this branch stores nothing in
                        // UserSession or preferences.
                        if (!admText.equals("")) {
                            AdvertisementDialog adDialog = new AdvertisementDialog(admText);
                            // The marker is given this handler and the id that was shown.
                            adDialog.marker = new AdvertisementMarker(this, admId);
                            adDialog.show(mainActivity.getSupportFragmentManager(), "AdvertisementDialogShow");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing "id" or "message" key only prints the stack trace, and nothing is stored
            // or shown.
            e.printStackTrace();
        }

    }
}
