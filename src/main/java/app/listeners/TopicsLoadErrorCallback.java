package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import network.RequestCallbacks;
import network.RequestError;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class TopicsLoadErrorCallback implements RequestCallbacks.ErrorCallback {

    public final SelectJournalActivity activity;

    @Override
    public void onError(RequestError error) {
        ToastHelper.show(activity.appContext,
                "Сбой сети. Не удалось подгрузить темы уроков.",
                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public TopicsLoadErrorCallback(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
