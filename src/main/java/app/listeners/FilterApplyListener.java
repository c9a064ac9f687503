/*
 * Applies the filter screen: the checked direction and area names go into DopCatalogState, an open
 * catalog screen recounts programs, and the filter screen closes.
 */
package app.listeners;

import android.view.View;
import android.widget.ListView;

import app.cache.DopCatalogState;
import ru.tallerix.mobiled.view.activity.DopActivity;
import ru.tallerix.mobiled.view.activity.FilterActivity;

public class FilterApplyListener implements View.OnClickListener {

    public final FilterActivity activity;

    @Override
    public void onClick(View v) {
        DopCatalogState.chosenDopDirection = checkedName(activity.dirsList);
        DopCatalogState.chosenDopArea = checkedName(activity.areasList);

        // The state is written before this call; with no live DopActivity, only the state changes.
        if (DopActivity.instance != null) {
            DopActivity.instance.loadProgramsCount();
        }
        activity.finish();
    }

    // Название выбранного пункта списка, пустое если ничего не выбрано
    public static String checkedName(ListView list) {
        // Example: nothing checked gives INVALID_POSITION and returns ""; row 2 checked returns
        // the adapter's item 2 as text.
        int position = list.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return "";
        }
        return list.getAdapter().getItem(position).toString();
    }

    public FilterApplyListener(FilterActivity activity) {
        this.activity = activity;
    }
}
