/*
 * Applies a mark picked from the list to the activity's current journal button, then restyles that
 * button.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cache.TeacherJournalState;
import journal.Mark;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

public class MarkItemClickListener implements AdapterView.OnItemClickListener {
    private final SetMarkActivity activity;

    public MarkItemClickListener(SetMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens while the activity has no mark buttons.
        if (activity.markButtons.size() > 0) {
            Object checkedItem = activity.markList.getItemAtPosition(position);
            String markName = checkedItem.toString();
            // The display name comes from the list item's text, while guid and shortName come from
            // TeacherJournalState.marks at the same position, so both lists must share one order.
            activity.currentButton.setMark(new Mark(TeacherJournalState.marks.get(position).guid, markName, TeacherJournalState.marks.get(position).shortName));
            activity.currentButton.applyMarkStyle(activity.context);
        }
    }
}
