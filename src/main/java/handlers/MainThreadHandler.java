package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import t0.d_2;
import t0.f_2;

public class MainThreadHandler extends Handler {
    public final d_2 listener;

    public MainThreadHandler(d_2 listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (listener != null) {
                    f_2 progress = (f_2) msg.obj;
                }
                break;

            default:
                super.handleMessage(msg);
        }
    }

}
