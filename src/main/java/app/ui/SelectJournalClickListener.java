/*
 * Opens SelectJournalActivity for a result on click, using request code 51.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class SelectJournalClickListener implements View.OnClickListener {

    public final JournalFragment fragment;

    public SelectJournalClickListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent selectJournalIntent = new Intent((MainActivity) fragment.getActivity(), SelectJournalActivity.class);
        // Started through the fragment, not the activity, so the result comes back to the
        // fragment's onActivityResult under code 51.
        fragment.startActivityForResult(selectJournalIntent, 51);
    }
}
