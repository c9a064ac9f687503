/*
 * Handles a failed lesson delete request by re-enabling the activity's delete button, so the user
 * can try again, and showing a long centered error toast.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class DeleteLessonErrorListener implements Response.ErrorListener {
    private final EditLessonActivity activity;

    public DeleteLessonErrorListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        EditLessonActivity.enableDeleteButton(activity);
        ToastHelper.show(activity.context, "Ошибка удаления!", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }
}
