/*
 * Handles the reply to the lookup request that comes before sending an application. When success
 * is true and data holds at least one record, the SYS_GUID of the first record is passed to
 * AppSendingActivity.sendApplication. Otherwise the user gets a long toast, and the send button
 * returns to its idle state with AppState.isSending cleared.
 */
package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import util.MessageFormatter;
import app.cache.AppState;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;
import com.android.volley.Response;

public class SendSubmitResponseListener implements Response.Listener {
    private final AppSendingActivity activity;

    public SendSubmitResponseListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            boolean success = resp.getBoolean("success");
            // On the forwarding path AppState.isSending stays set, and this listener leaves the
            // button as it is.
            if (success) {
                JSONArray array = resp.getJSONArray("data");
                // An empty data array means no match was found; with several records, only the
                // first is used.
                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    String searchGUID = object.getString("SYS_GUID");
                    AppSendingActivity.sendApplication(activity, searchGUID);
                } else {
                    Toast errorToast = Toast.makeText(activity.context,
                            "Ошибка: Ребенок не найден! Проверьте введённые данные. В случае повторной ошибки просьба обратиться соответствую образовательную организацию.", Toast.LENGTH_LONG);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                    activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    activity.sendButton.setText("ОТПРАВИТЬ");
                    AppState.isSending = false;
                }
            } else {
                // The server's message is shown between fixed text that asks the user to check the
                // entered data.
                String message = resp.getString("message");
                Toast errorToast = Toast.makeText(activity.context,
                        "Ошибка:" + message + " Проверьте введённые данные. В случае повторной ошибки просьба обратиться соответствую образовательную организацию.", Toast.LENGTH_LONG);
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
