/*
 * Routes a click on its view to the filter screen's onBackPressed, the same method the system back
 * key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.FilterActivity;

public class FilterBackListener implements View.OnClickListener {

    public final FilterActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public FilterBackListener(FilterActivity activity) {
        this.activity = activity;
    }
}
