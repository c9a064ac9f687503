package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import network.RequestCallbacks;
import network.RequestError;
import ru.tallerix.mobiled.view.activity.DopActivity;
import util.MessageFormatter;

public class DopErrorCallback implements RequestCallbacks.ErrorCallback {

    public final DopActivity activity;

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();

        StringBuilder builder = MessageFormatter.format("Ошибка запроса:");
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
