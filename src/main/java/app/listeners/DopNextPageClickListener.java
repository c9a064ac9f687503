package app.listeners;

import android.view.View;

import app.cache.FilterState;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopNextPageClickListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        if(FilterState.startDay < FilterState.selectedIndex){
            FilterState.startDay++;

            activity.updatePageTitle();

            DopActivity.loadPrograms(activity, FilterState.count,
                    (FilterState.startDay * FilterState.count));
        }
    }

    public DopNextPageClickListener(DopActivity activity) {
        this.activity = activity;
    }
}
