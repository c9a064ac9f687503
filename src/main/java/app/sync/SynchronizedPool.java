/*
 * Wraps the androidx SimplePool so that acquire and release both run while holding one shared lock
 * object, letting several threads take and return pooled items.
 */
package app.sync;

import androidx.core.util.Pools;

public class SynchronizedPool<T> extends Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        T item;
        synchronized (this.lock) {
            // The unchecked cast passes through the null that SimplePool returns when it is empty.
            item = (T) super.acquire();
        }
        return item;
    }

    @Override
    public boolean release(Object last) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(last);
        }
        return released;
    }
}
