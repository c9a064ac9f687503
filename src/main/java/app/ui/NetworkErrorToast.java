package app.ui;

import android.view.Gravity;
import android.widget.Toast;

import network.RequestCallbacks.ErrorCallback;
import network.RequestError;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class NetworkErrorToast implements ErrorCallback {
    public final JournalFragment fragment;

    public NetworkErrorToast(JournalFragment journalFragment) {
        fragment = journalFragment;
    }

    @Override
    public void onError(RequestError error) {
        Toast myToast = Toast.makeText(fragment.j(), "Сбой сети. Не удалось подгрузить типы оценок.", Toast.LENGTH_SHORT);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
    }
}
