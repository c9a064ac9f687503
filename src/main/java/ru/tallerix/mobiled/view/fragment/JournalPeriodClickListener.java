/*
 * Opens the period picker when its view is clicked and builds the callback the picker reports to.
 * On a non-null period the callback stores it in the shared journal state, shows its label and
 * reloads the journal for its start and end.
 */
package ru.tallerix.mobiled.view.fragment;

import android.view.View;

import app.cache.TeacherJournalState;
import journal.SelectedPeriod;

public class JournalPeriodClickListener implements View.OnClickListener {

    public final JournalFragment fragment;

    public JournalPeriodClickListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JournalPeriodPickerDialog newFragment = new JournalPeriodPickerDialog();
        newFragment.periodListener = periodListener();
        // Setting the journal fragment as target lets a recreated picker build the same callback
        // again.
        newFragment.setTargetFragment(fragment, 0);
        newFragment.show(fragment.getFragmentManager(), "JournalPeriodPickerDialog");
    }

    /** Loads the fragment's journal for the chosen period; a recreated period dialog asks for it again. */
    public JournalFragment.JournalListener periodListener() {
        return new JournalFragment.JournalListener() {
            @Override
            public void onPeriodSelected(SelectedPeriod period) {
                // A null period means no row was checked in the picker, so the current period and
                // journal are left as they are.
                if (period != null) {
                    TeacherJournalState.journalPeriod = period;
                    fragment.journalSelectPeriod.setText(period.placeholder);
                    fragment.loadJournal(JournalFragment.currentGuid, JournalFragment.currentApiKey, period.start, period.end);
                }
            }
        };
    }
}
