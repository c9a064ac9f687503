package app.listeners;

import android.view.View;

import app.cache.DopCatalogState;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopNextPageClickListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        if(DopCatalogState.startDay < DopCatalogState.selectedIndex){
            DopCatalogState.startDay++;

            activity.updatePageTitle();

            DopActivity.loadPrograms(activity, DopCatalogState.count,
                    (DopCatalogState.startDay * DopCatalogState.count));
        }
    }

    public DopNextPageClickListener(DopActivity activity) {
        this.activity = activity;
    }
}
