/*
 * Consumes every touch event by returning true, so the view it is set on never reaches its own
 * touch or click handling.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class TouchBlockingListener implements View.OnTouchListener {
    public TouchBlockingListener(JournalFragment f) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent evt) {
        return true;
    }
}
