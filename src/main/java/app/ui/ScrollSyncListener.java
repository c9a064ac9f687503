/*
 * Keeps the journal header aligned with the marks table. On every scroll change in the view tree,
 * it reads the marks view's horizontal offset and posts it to the header's queue.
 */
package app.ui;

import android.view.ViewTreeObserver;

import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final JournalFragment fragment;

    public ScrollSyncListener(JournalFragment f) {
        this.fragment = f;
    }

    @Override
    public void onScrollChanged() {
        final int newPos = fragment.marks_scroll.getScrollX();
        fragment.hat_scroll.post(new ScrollPositionRunnable(this, newPos));
    }
}
