/*
 * Handles a click on a timetable day button by moving the highlight from the previously selected
 * day to the clicked one and selecting that day's date.
 */
package app.ui;

import android.view.View;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CalendarDayButton;

public class CalendarDayClickListener implements View.OnClickListener {
    public final TimetableFragment calendar;

    public CalendarDayClickListener(TimetableFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        //ставим подсветку на выбранную ячейку
        if (calendar.selectedIndex != ((CalendarDayButton) v).getIndex()){
            //убираем подсветку с дня, на котором был фокус
            calendar.dayButtons[calendar.selectedIndex].setBackground(calendar.context.getDrawable(R.drawable.calendar_button));
            //этому будет тоже
            v.setBackground(calendar.context.getDrawable(R.drawable.calendar_selected_button));

            calendar.selectDate(((CalendarDayButton)v).getDate().date);
            // The index is stored only after the old button was restyled, because that step finds
            // the old button through the previous index.
            calendar.selectedIndex = ((CalendarDayButton) v).getIndex();

        }
    }
}
