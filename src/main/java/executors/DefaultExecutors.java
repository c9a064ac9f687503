/*
 * Holds an executor that posts each command to the main thread's looper queue. execute returns at
 * once and the command runs later, even when execute is called on the main thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultExecutors {
    // Ответы доставляются в главном потоке
    public final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
