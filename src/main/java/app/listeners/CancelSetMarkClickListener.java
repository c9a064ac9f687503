/*
 * Closes the mark screen without saving, first clearing the shared
 * TeacherJournalState.journalButton so no journal cell stays selected.
 */
package app.listeners;

import android.view.View;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

public class CancelSetMarkClickListener implements View.OnClickListener {
    private final SetMarkActivity activity;

    public CancelSetMarkClickListener(SetMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TeacherJournalState.journalButton = null;
        activity.finish();
    }
}
