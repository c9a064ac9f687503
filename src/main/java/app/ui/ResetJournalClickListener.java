package app.ui;

import android.view.View;

import app.cache.AppState2;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class ResetJournalClickListener implements View.OnClickListener {

    public ResetJournalClickListener(JournalFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        AppState2.applyPendingMarks();

        JournalFragment.selectedIndex = 0;
    }
}
