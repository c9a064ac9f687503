/*
 * Network error handler for loading lesson topics on the journal selection screen; it shows a
 * short centered toast.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class TopicsLoadErrorCallback implements Response.ErrorListener {

    public final SelectJournalActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error details are not shown, and the selection screen stays open.
        ToastHelper.show(activity.appContext,
                "Сбой сети. Не удалось подгрузить темы уроков.",
                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public TopicsLoadErrorCallback(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
