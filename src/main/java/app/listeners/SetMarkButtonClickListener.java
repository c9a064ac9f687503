/*
 * Makes a journal button the current mark target when it is tapped on the mark-setting screen.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.adapters.JournalSingleButton;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

public class SetMarkButtonClickListener implements View.OnClickListener {

    public final SetMarkActivity activity;
    public final JournalSingleButton button;

    @Override
    public void onClick(View view) {
        // Clearing the old selection first keeps only one button styled as selected.
        SetMarkActivity.resetSelection(activity);

        activity.currentButton = button;
        activity.currentButton.applyMarkStyle(activity.context);
        activity.refreshView();
    }

    public SetMarkButtonClickListener(SetMarkActivity activity, JournalSingleButton button) {
        this.activity = activity;
        this.button = button;
    }
}
