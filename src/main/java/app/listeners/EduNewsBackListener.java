/*
 * Routes a click on its view to the education news screen's onBackPressed, the same method the
 * system back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.EduNewsActivity;

public class EduNewsBackListener implements View.OnClickListener {

    public final EduNewsActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public EduNewsBackListener(EduNewsActivity activity) {
        this.activity = activity;
    }
}
