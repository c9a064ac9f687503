package app.listeners;

import android.view.View;

import app.cache.FilterState;
import ru.tallerix.mobiled.view.activity.DopActivity;

public class DopFirstPageClickListener implements View.OnClickListener {

    public final DopActivity activity;

    @Override
    public void onClick(View v) {
        if(FilterState.startDay > 0){
            FilterState.startDay = 0;

            activity.updatePageTitle();

            DopActivity.loadPrograms(activity, FilterState.count,
                    (FilterState.startDay * FilterState.count));
        }
    }

    public DopFirstPageClickListener(DopActivity activity) {
        this.activity = activity;
    }
}
