/*
 * Handles a failed education news request. It builds a message from a fixed prefix plus the
 * error's own message and shows it as a long toast centred on screen; nothing is reset or retried.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.EduNewsActivity;
import util.MessageFormatter;

public class EduNewsErrorListener implements Response.ErrorListener {

    public final EduNewsActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        StringBuilder builder = MessageFormatter.startMessage("Ошибка запроса:");
        // If getMessage returns null, StringBuilder appends the literal text "null".
        builder.append(error.getMessage());

        Toast toast = Toast.makeText(activity.context,
                builder.toString(), Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public EduNewsErrorListener(EduNewsActivity activity) {
        this.activity = activity;
    }
}
