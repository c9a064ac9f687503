/*
 * Runs when saving a new lesson fails. It re-enables the screen's save button through its static
 * helper and shows a short centred error toast, so the user can try saving again.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonErrorListener implements Response.ErrorListener {
    private final NewLessonActivity activity;

    public NewLessonErrorListener(NewLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        NewLessonActivity.enableSaveButton(activity);
        ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }
}
