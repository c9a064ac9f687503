package ru.tallerix.mobiled.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class JournalFragment_ViewBinding implements Unbinder {
    public JournalFragment_ViewBinding(JournalFragment journalFragment, View view) {
        journalFragment.journalNamesSection = binding.ViewBindingUtils.findViewAsType(view, R.id.journal_names_section, "field 'journalNamesSection'", LinearLayout.class);
        journalFragment.journalMarksSection = binding.ViewBindingUtils.findViewAsType(view, R.id.journal_marks_section, "field 'journalMarksSection'", LinearLayout.class);
        journalFragment.jHatNameSection = binding.ViewBindingUtils.findViewAsType(view, R.id.j_hat_name_section, "field 'jHatNameSection'", LinearLayout.class);
        journalFragment.jHatMarksSection = binding.ViewBindingUtils.findViewAsType(view, R.id.j_hat_marks_section, "field 'jHatMarksSection'", LinearLayout.class);
        journalFragment.marks_scroll = binding.ViewBindingUtils.findViewAsType(view, R.id.marksjournalsscroll, "field 'marks_scroll'", HorizontalScrollView.class);
        journalFragment.hat_scroll = binding.ViewBindingUtils.findViewAsType(view, R.id.hatmarkscroll, "field 'hat_scroll'", HorizontalScrollView.class);
        journalFragment.journalSelectButton = binding.ViewBindingUtils.findViewAsType(view, R.id.journal_title, "field 'journalSelectButton'", Button.class);
        journalFragment.journalSelectPeriod = binding.ViewBindingUtils.findViewAsType(view, R.id.journal_period, "field 'journalSelectPeriod'", Button.class);
        journalFragment.saveChangesBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.save_changes_button, "field 'saveChangesBtn'", Button.class);
        journalFragment.cancelBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.cancel_button, "field 'cancelBtn'", Button.class);
        journalFragment.addColumnBtn = binding.ViewBindingUtils.findViewAsType(view, R.id.add_column_button, "field 'addColumnBtn'", Button.class);
    }
}
