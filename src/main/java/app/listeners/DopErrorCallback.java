/*
 * Volley error handler for the Dop screen: it prints the failure and shows a long, centered toast
 * with a prefixed error text.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.activity.DopActivity;
import util.MessageFormatter;

public class DopErrorCallback implements Response.ErrorListener {

    public final DopActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();

        StringBuilder builder = MessageFormatter.startMessage("Ошибка запроса:");
        // A Volley error can carry a null message, and then the toast reads the prefix followed by
        // "null".
        builder.append(error.getMessage());

        Toast toast = Toast.makeText(activity.context,
                builder.toString(), Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public DopErrorCallback(DopActivity activity) {
        this.activity = activity;
    }
}
