/*
 * Routes a click on its view to the journal selection screen's onBackPressed, the same method the
 * system back key calls.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class SelectJournalBackListener implements View.OnClickListener {

    public final SelectJournalActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public SelectJournalBackListener(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
