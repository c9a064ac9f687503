/*
 * Handles the server's reply to the final application send. A true success flag hands off to
 * AppSendingActivity.showSuccessAndReset. A false flag or any exception shows a long toast and
 * returns the send button to its idle state with AppState.isSending cleared.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONObject;

import util.MessageFormatter;
import app.cache.AppState;
import com.android.volley.Response;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class SendResultListener implements Response.Listener {
    private final AppSendingActivity activity;

    public SendResultListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            // A missing success key throws, and the catch block handles it rather than treating it
            // as a failed send.
            boolean success = resp.getBoolean("success");
            if (success) {
                AppSendingActivity.showSuccessAndReset(activity);
            } else {
                // The message key is read only on this path, so a reply without it falls into the
                // catch block.
                String message = resp.getString("message");
                Toast errorToast = Toast.makeText(activity.context,
                        "Ошибка:" + message + "Проверьте введённые данные. В случае повторной ошибки просьба обратиться соответствую образовательную организацию.", Toast.LENGTH_LONG);
                errorToast.setGravity(Gravity.CENTER, 0, 0);
                errorToast.show();
                activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                activity.sendButton.setText("ОТПРАВИТЬ");
                AppState.isSending = false;
            }
        } catch (Exception e) {
            Toast errorToast = Toast.makeText(activity.context, MessageFormatter.startMessage("Ошибка запроса:").append(e.getMessage()).toString(), Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
            activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            activity.sendButton.setText("ОТПРАВИТЬ");
            AppState.isSending = false;
        }
    }
}
