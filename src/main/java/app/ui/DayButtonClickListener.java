/*
 * Moves the diary's day selection to the tapped calendar button, restoring the previous button's
 * normal background and loading the tapped button's date.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CalendarDayButton;

public class DayButtonClickListener implements View.OnClickListener {
    public final DiaryFragment owner;

    public DayButtonClickListener(DiaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View arg) {
        CalendarDayButton currBtn = (CalendarDayButton) arg;
        // Tapping the day that is already selected does nothing, so no reload happens; lastPressed
        // is updated last so the old button can still be found first.
        if (owner.lastPressed != currBtn.getIndex()) {
            owner.weekDayButtons[owner.lastPressed].setBackground(owner.fragmentContext.getDrawable(R.drawable.calendar_button));
            arg.setBackground(owner.fragmentContext.getDrawable(R.drawable.calendar_selected_button));
            owner.setCurrentDate(currBtn.getDate().date);
            owner.lastPressed = currBtn.getIndex();
        }
    }
}
