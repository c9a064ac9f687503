/*
 * Jumps the Dop catalog to the last page known in the shared state, then updates the title and
 * loads that page.
 */
package app.listeners;

import android.view.View;

import app.cache.DopCatalogState;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopLastPageClickListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        if(DopCatalogState.dopPage < DopCatalogState.dopLastPage){
            DopCatalogState.dopPage = DopCatalogState.dopLastPage;

            activity.updatePageTitle();

            // For example, a last page of 4 with 20 items per page requests offset 80.
            DopActivity.loadPrograms(activity, DopCatalogState.count,
                    (DopCatalogState.dopPage * DopCatalogState.count));
        }
    }

    public DopLastPageClickListener(DopActivity activity) {
        this.activity = activity;
    }
}
