/*
 * Moves the Dop catalog back one page, never below page 0, then updates the title and reloads the
 * shared program list.
 */
package app.listeners;

import android.view.View;

import app.cache.DopCatalogState;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopPrevPageClickListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        if(DopCatalogState.dopPage > 0){
            DopCatalogState.dopPage--;

            activity.updatePageTitle();

            // The offset is recomputed from the lowered page: going from page 3 to page 2 with a
            // count of 10 gives offset 20.
            DopActivity.loadPrograms(activity, DopCatalogState.count,
                    (DopCatalogState.dopPage * DopCatalogState.count));
        }
    }

    public DopPrevPageClickListener(DopActivity activity) {
        this.activity = activity;
    }
}
