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
import cache.JournalState;

import ru.tallerix.mobiled.R;

public class JournalPeriodPickerDialog extends DialogFragment {
    public JournalFragment.JournalListener periodListener;
    public ListView periodList;
    public SelectedPeriod chosenPeriod;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(f());
        LayoutInflater layoutInflater = f().getLayoutInflater();
        Calendar.getInstance();
        View inflate = layoutInflater.inflate(R.layout.date_picker_dialog, null);
        periodList = inflate.findViewById(R.id.lstPeriods);
        ArrayList<SelectedPeriod> periods = JournalState.markInfo.periods;
        String names[] = new String[periods.size()];
        for (int i = 0; i < periods.size(); i++) {
            names[i] = periods.get(i).placeholder;
        }
        periodList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(j(), android.R.layout.simple_list_item_single_choice, names);
        periodList.setAdapter(adapter);
        if (!JournalState.holder.isUnset()) {
            periodList.setItemChecked(JournalState.holder.number, true);
        }
        builder.a.o = inflate;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SparseBooleanArray checked = periodList.getCheckedItemPositions();
                for (int index = 0; index < checked.size(); index++) {
                    int position = checked.keyAt(index);
                    if (checked.get(position)) {
                        chosenPeriod = JournalState.markInfo.periods.get(position);
                    }
                }
                periodListener.onPeriodSelected(chosenPeriod);
            }
        };
        builder.a.g = "Ок";
        builder.a.h = okListener;
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                JournalPeriodPickerDialog.this.b0.cancel();
            }
        };
        builder.a.i = "Отмена";
        builder.a.j = cancelListener;
        return builder.a();
    }
}
