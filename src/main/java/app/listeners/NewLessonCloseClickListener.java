/*
 * Closes the new lesson screen on tap by finishing its activity, without sending anything entered.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonCloseClickListener implements View.OnClickListener {

    public final NewLessonActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public NewLessonCloseClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }
}
