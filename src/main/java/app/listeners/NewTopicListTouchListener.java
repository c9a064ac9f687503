/*
 * On every touch event, asks the touched view's parent, and through it the parent's ancestors, not
 * to intercept touches. It then returns false, so the view still handles the event itself.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;

/**
 * Список внутри прокручиваемой формы: прокрутку забирает список, а не форма
 */
public class NewTopicListTouchListener implements View.OnTouchListener {
    private final NewTopicActivity activity;

    public NewTopicListTouchListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
