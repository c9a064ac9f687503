/*
 * A Handler bound to the main looper, so messages sent from any thread are handled on the UI
 * thread. Code 1 carries a Progress object, and other codes go to the default Handler behaviour.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class MainThreadHandler extends Handler {
    public final OnProgressListener listener;

    public MainThreadHandler(OnProgressListener listener) {
        // Binding to getMainLooper makes the handler independent of the thread that creates it.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (listener != null) {
                    Progress progress = (Progress) msg.obj;
                }
                break;

            default:
                super.handleMessage(msg);
        }
    }

}
