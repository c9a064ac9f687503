/*
 * Binds the journal fragment's views from its inflated layout and later releases them. The
 * constructor finds each view by resource id and writes it straight into the matching fragment
 * field. Those fields are usable only after construction and until unbind runs. unbind works once
 * per binding; a second call throws.
 */
package ru.tallerix.mobiled.view.fragment;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class JournalFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind knows whose fields to clear; it is null once unbind has run.
     */
    private JournalFragment target;

    public JournalFragment_ViewBinding(JournalFragment journalFragment, View view) {
        this.target = journalFragment;
        // Each lookup throws an exception that quotes the field description if the id is missing
        // from the view or the view is not of the given class. A layout that drops one of these
        // ids therefore makes construction fail, instead of leaving a null field.
        journalFragment.journalNamesSection = Utils.findRequiredViewAsType(view, R.id.journal_names_section, "field 'journalNamesSection'", LinearLayout.class);
        journalFragment.journalMarksSection = Utils.findRequiredViewAsType(view, R.id.journal_marks_section, "field 'journalMarksSection'", LinearLayout.class);
        journalFragment.jHatNameSection = Utils.findRequiredViewAsType(view, R.id.j_hat_name_section, "field 'jHatNameSection'", LinearLayout.class);
        journalFragment.jHatMarksSection = Utils.findRequiredViewAsType(view, R.id.j_hat_marks_section, "field 'jHatMarksSection'", LinearLayout.class);
        journalFragment.marks_scroll = Utils.findRequiredViewAsType(view, R.id.marksjournalsscroll, "field 'marks_scroll'", HorizontalScrollView.class);
        journalFragment.hat_scroll = Utils.findRequiredViewAsType(view, R.id.hatmarkscroll, "field 'hat_scroll'", HorizontalScrollView.class);
        journalFragment.journalSelectButton = Utils.findRequiredViewAsType(view, R.id.journal_title, "field 'journalSelectButton'", Button.class);
        journalFragment.journalSelectPeriod = Utils.findRequiredViewAsType(view, R.id.journal_period, "field 'journalSelectPeriod'", Button.class);
        journalFragment.saveChangesBtn = Utils.findRequiredViewAsType(view, R.id.save_changes_button, "field 'saveChangesBtn'", Button.class);
        journalFragment.cancelBtn = Utils.findRequiredViewAsType(view, R.id.cancel_button, "field 'cancelBtn'", Button.class);
        journalFragment.addColumnBtn = Utils.findRequiredViewAsType(view, R.id.add_column_button, "field 'addColumnBtn'", Button.class);
    }

    @Override
    public void unbind() {
        JournalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind fail the check above.
        this.target = null;

        // Nulling every bound field drops the fragment's references to views of a layout that is
        // being torn down.
        target.journalNamesSection = null;
        target.journalMarksSection = null;
        target.jHatNameSection = null;
        target.jHatMarksSection = null;
        target.marks_scroll = null;
        target.hat_scroll = null;
        target.journalSelectButton = null;
        target.journalSelectPeriod = null;
        target.saveChangesBtn = null;
        target.cancelBtn = null;
        target.addColumnBtn = null;
    }
}
