/*
 * Handles a failed application send request: it prints the stack trace, shows the error message in
 * a long centered toast and restores the send button.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import util.MessageFormatter;
import app.cache.AppState;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class SendErrorListener implements Response.ErrorListener {
    private final AppSendingActivity activity;

    public SendErrorListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        e.printStackTrace();
        Toast errorToast = Toast.makeText(activity.context, MessageFormatter.startMessage("Ошибка запроса:").append(e.getMessage()).toString(), Toast.LENGTH_LONG);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
        // Restoring the button's color and text and clearing AppState.isSending lets another
        // submission start.
        activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.sendButton.setText("ОТПРАВИТЬ");
        AppState.isSending = false;
    }
}
