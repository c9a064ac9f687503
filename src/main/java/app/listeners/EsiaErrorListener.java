/*
 * Handles a failed sign-in request. It logs the error, shows a short centred toast saying the
 * server is unavailable and resets the activity's authSent flag.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ru.tallerix.mobiled.view.activity.ESIAActivity;

public class EsiaErrorListener implements Response.ErrorListener {

    public final ESIAActivity activity;

    public EsiaErrorListener(ESIAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        ToastHelper.show(activity.context, "Ошибка! сервер недоступен!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        // Разрешить повторную отправку
        activity.authSent = false;
    }
}
