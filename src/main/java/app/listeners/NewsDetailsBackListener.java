/*
 * Routes a click on its view to the news details screen's onBackPressed, the same method the
 * system back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.NewsDetailsActivity;

public class NewsDetailsBackListener implements View.OnClickListener {

    public final NewsDetailsActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public NewsDetailsBackListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }
}
