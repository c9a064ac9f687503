/*
 * Builds a single-choice list of the periods in TeacherJournalState.markInfo and passes the
 * checked one to periodListener when OK is pressed. Rows follow the order of markInfo.periods, so
 * a row position is also an index into that list. The same index is used to pre-check the current
 * period and to read back the choice.
 */
package ru.tallerix.mobiled.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import journal.SelectedPeriod;
import app.cache.TeacherJournalState;

import ru.tallerix.mobiled.R;

public class JournalPeriodPickerDialog extends DialogFragment {
    public JournalFragment.JournalListener periodListener;
    public ListView periodList;
    /**
     * Set by the OK handler. It stays null if no row was ever checked, and the listener then
     * receives null.
     */
    public SelectedPeriod chosenPeriod;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (periodListener == null) {  // recreated with its activity: the journal it was opened for answers again
            periodListener = new JournalPeriodClickListener((JournalFragment) getTargetFragment()).periodListener();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        Calendar.getInstance();
        View inflate = layoutInflater.inflate(R.layout.date_picker_dialog, null);
        periodList = inflate.findViewById(R.id.lstPeriods);
        // markInfo must already be loaded when the dialog is created, because its periods are read
        // here without a null check.
        ArrayList<SelectedPeriod> periods = TeacherJournalState.markInfo.periods;
        String names[] = new String[periods.size()];
        for (int i = 0; i < periods.size(); i++) {
            names[i] = periods.get(i).placeholder;
        }
        periodList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names);
        periodList.setAdapter(adapter);
        // The stored period's number is used directly as a row position, so it must equal that
        // period's index in markInfo.periods.
        if (!TeacherJournalState.journalPeriod.isUnset()) {
            periodList.setItemChecked(TeacherJournalState.journalPeriod.number, true);
        }
        builder.setView(inflate);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // In single-choice mode at most one position is true. The loop skips entries that
                // were checked and then cleared, and keeps the last true one.
                SparseBooleanArray checked = periodList.getCheckedItemPositions();
                for (int index = 0; index < checked.size(); index++) {
                    int position = checked.keyAt(index);
                    if (checked.get(position)) {
                        chosenPeriod = TeacherJournalState.markInfo.periods.get(position);
                    }
                }
                periodListener.onPeriodSelected(chosenPeriod);
            }
        };
        builder.setPositiveButton("Ок", okListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only closes the dialog; periodListener is not called.
                JournalPeriodPickerDialog.this.getDialog().cancel();
            }
        };
        builder.setNegativeButton("Отмена", cancelListener);
        return builder.create();
    }
}
