/*
 * Routes a click on its view to the detail activity's own back handling, so the view behaves like
 * the system back key.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.DiaryDetailActivity;

public class DiaryDetailBackListener implements View.OnClickListener {

    public final DiaryDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public DiaryDetailBackListener(DiaryDetailActivity activity) {
        this.activity = activity;
    }
}
