/*
 * Layout for one calendar day cell that holds its CalendarDay, a position index and two text views
 * for the day number and the day label. bindViews must run after the child views exist and before
 * setDate, setDayText or applyDateColor, because those methods dereference the view fields that
 * bindViews fills.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import model.CalendarDay;

import ru.tallerix.mobiled.R;

public class CalendarDayButton extends RelativeLayout {
    public CalendarDay date;
    public int index;
    public TextView dayNumView;
    public TextView dayTextView;

    public CalendarDayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    /**
     * Until this runs, dayNumView and dayTextView are null, and every method that writes text or
     * colour to them would throw NullPointerException.
     */
    public void bindViews() {
        this.dayNumView = (TextView) findViewById(R.id.day_num);
        this.dayTextView = (TextView) findViewById(R.id.day_text);
    }

    /**
     * Both texts get the same colour, colorDate. Nothing here restores an earlier colour, so
     * undoing this falls to the caller.
     */
    public void applyDateColor() {
        this.dayNumView.setTextColor(getResources().getColor(R.color.colorDate));
        this.dayTextView.setTextColor(getResources().getColor(R.color.colorDate));
    }

    public CalendarDay getDate() {
        return this.date;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The CalendarDay's text goes into the day-number view. A null calendarDay throws when its
     * text is read, after the field has already been set to null.
     */
    public void setDate(CalendarDay calendarDay) {
        this.date = calendarDay;
        this.dayNumView.setText(calendarDay.text);
    }

    public void setDayText(String str) {
        this.dayTextView.setText(str);
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
