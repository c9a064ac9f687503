/*
 * Runs when saving topic details fails. It re-enables that screen's save button through its static
 * helper and shows a short centred error toast, so another save can be attempted.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.TopicDetailsActivity;

public class TopicSaveErrorCallback implements Response.ErrorListener {
    private final TopicDetailsActivity activity;

    public TopicSaveErrorCallback(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        TopicDetailsActivity.enableSaveButton(activity);
        ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }
}
