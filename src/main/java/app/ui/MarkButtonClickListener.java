/*
 * Opens SetMarkActivity for a tapped journal mark button.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.adapters.JournalMarkButton;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class MarkButtonClickListener implements View.OnClickListener {
    public final JournalFragment f;

    public MarkButtonClickListener(JournalFragment fr) {
        this.f = fr;
    }

    @Override
    public void onClick(final View arg) {
        // The button is handed over through the static TeacherJournalState field rather than
        // intent extras, and it is stored before the activity starts; the view must be a
        // JournalMarkButton.
        TeacherJournalState.journalButton = (JournalMarkButton) arg;

        Intent intent = new Intent((MainActivity) f.getActivity(), SetMarkActivity.class);
        f.startActivity(intent);
    }
}
