/*
 * Handles the sign-in response. On success it persists the account data, stores the parsed account
 * as the current session, opens profile selection and finishes the sign-in screen. On failure it
 * only shows the server's message in a long centred toast.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.Response;

import app.account.UserAccount;
import app.cache.AppState;
import journal.ApiResponse;
import ru.tallerix.mobiled.view.activity.ESIAActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;

public class EsiaSuccessListener implements Response.Listener<JSONObject> {

    public final ESIAActivity activity;

    public EsiaSuccessListener(ESIAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ApiResponse result = new ApiResponse(response);
        if (result.success) {
            // Сохраняем данные учётной записи и переходим к выбору профиля
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.context).edit();
            // The stored value is whatever AppState.userData holds when the response arrives. This
            // listener does not set it from the response.
            editor.putString("user_data", AppState.userData);
            editor.apply();
            // The cast is unchecked, so it throws ClassCastException if result.data is not a
            // UserAccount.
            AppState.session = (UserAccount) result.data;
            // Reset so the new account starts with the sent-applications flag cleared.
            AppState.sentAppsLoaded = false;

            activity.startActivity(new Intent(activity, SelectUserActivity.class));
            activity.finish();
        } else {
            ToastHelper.show(activity.context, "Ошибка: " + result.message, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
        }
    }
}
