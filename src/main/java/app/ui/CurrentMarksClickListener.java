/*
 * Click handler that asks its marks fragment to show current marks; all the work is done by
 * showCurrentMarks.
 */
package app.ui;

import android.view.View;

public class CurrentMarksClickListener implements View.OnClickListener {
    public final MarksFragment owner;

    public CurrentMarksClickListener(MarksFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.showCurrentMarks();
    }
}
