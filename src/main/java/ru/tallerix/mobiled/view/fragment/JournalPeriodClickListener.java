package ru.tallerix.mobiled.view.fragment;

import android.view.View;

import cache.JournalState;
import journal.SelectedPeriod;

public class JournalPeriodClickListener implements View.OnClickListener {

    public final JournalFragment fragment;

    public JournalPeriodClickListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JournalPeriodPickerDialog newFragment = new JournalPeriodPickerDialog();
        newFragment.periodListener = new JournalFragment.JournalListener() {
            @Override
            public void onPeriodSelected(SelectedPeriod period) {
                if (period != null) {
                    JournalState.holder = period;
                    fragment.journalSelectPeriod.setText(period.placeholder);
                    fragment.loadJournal(JournalFragment.currentJournalId, JournalFragment.currentGroupId, period.start, period.end);
                }
            }
        };
        newFragment.Z(fragment.s, "JournalPeriodPickerDialog");
    }
}
