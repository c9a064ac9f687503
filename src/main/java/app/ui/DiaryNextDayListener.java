/*
 * Moves the diary's selected day one step forward by calling DiaryFragment.shiftSelectedDay with
 * +1 for the owning fragment.
 */
package app.ui;

import android.view.View;

public class DiaryNextDayListener implements View.OnClickListener {
    public final DiaryFragment owner;

    public DiaryNextDayListener(DiaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View arg) {
        DiaryFragment.shiftSelectedDay(owner, 1);
    }
}
