/*
 * Applies a captured horizontal offset to the journal header scroll view while keeping that view's
 * current vertical offset.
 */
package app.ui;

import android.widget.HorizontalScrollView;

public final class ScrollPositionRunnable implements Runnable {
    final public ScrollSyncListener sync;
    /**
     * Offset read from the marks scroll view when the change was seen.
     */
    final public int scrollX;

    public ScrollPositionRunnable(ScrollSyncListener sync, int scrollX) {
        this.sync = sync;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        HorizontalScrollView hatScroll = sync.fragment.hat_scroll;
        hatScroll.scrollTo(scrollX, hatScroll.getScrollY());
    }
}
