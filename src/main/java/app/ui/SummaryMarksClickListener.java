/*
 * Click handler that styles the summary marks button as selected and the current marks button as
 * unselected, then posts a SummaryMarksRunnable to the fragment's handler, so the content switch
 * is queued rather than run inside the click.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.R;

public class SummaryMarksClickListener implements View.OnClickListener {
    public final MarksFragment owner;

    public SummaryMarksClickListener(MarksFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.summaryMarksButton.setBackground(owner.context.getDrawable(R.drawable.marks_type_selected));
        owner.summaryMarksButton.setTextColor(owner.context.getResources().getColor(R.color.msgWhite));
        owner.currentMarksButton.setBackground(owner.context.getDrawable(R.drawable.marks_type));
        owner.currentMarksButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimary));
        owner.handler.post(new SummaryMarksRunnable(owner));
    }
}
