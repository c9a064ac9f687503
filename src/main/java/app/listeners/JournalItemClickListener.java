package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.AppState2;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class JournalItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectJournalActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppState2.dayInfo = AppState2.days.get(position);
        activity.selectSubject(SelectJournalActivity.DEFAULT_POSITION, AppState2.dayInfo.journals);
    }

    public JournalItemClickListener(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
