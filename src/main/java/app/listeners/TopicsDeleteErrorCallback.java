/*
 * Runs when deleting topics fails. It re-enables the topics screen's delete button through its
 * static helper and shows a short centred error toast, so deletion can be tried again.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class TopicsDeleteErrorCallback implements Response.ErrorListener {
    private final TopicsActivity activity;

    public TopicsDeleteErrorCallback(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        TopicsActivity.enableDeleteButton(activity);
        ToastHelper.show(activity.appContext, "Ошибка удаления!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }
}
