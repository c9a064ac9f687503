package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import util.MessageFormatter;
import r0.p_2;
import r0.r_2;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class SendErrorListener implements p_2.a_2 {
    private final AppSendingActivity activity;

    public SendErrorListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(r_2 e) {
        e.printStackTrace();
        Toast errorToast = Toast.makeText(activity.context, MessageFormatter.startMessage("Ошибка запроса:").append(e.getMessage()).toString(), Toast.LENGTH_LONG);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
        activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.sendButton.setText("ОТПРАВИТЬ");
    }
}
