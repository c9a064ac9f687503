/*
 * A button that stores a period's begin and end strings, a result GUID, a CalendarDay and a
 * position index. Its methods only get and set these fields; nothing here parses the dates or
 * changes the button's look.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import model.CalendarDay;
import androidx.appcompat.widget.AppCompatButton;

public class PeriodButton extends AppCompatButton {
    /**
     * Kept as raw strings exactly as set; no date format is checked or enforced here.
     */
    public String DATE_BEGIN;
    public String DATE_END;
    public String RESULT_SYS_GUID;
    /**
     * The CalendarDay is stored separately from the begin and end strings, and nothing here keeps
     * the two in step.
     */
    public CalendarDay date;
    public int index;

    public PeriodButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    private void setMarksLoaded(boolean z) {
    }

    public String getDATE_BEGIN() {
        return this.DATE_BEGIN;
    }

    public String getDATE_END() {
        return this.DATE_END;
    }

    public CalendarDay getDate() {
        return this.date;
    }

    public int getIndex() {
        return this.index;
    }

    public String getRESULT_SYS_GUID() {
        return this.RESULT_SYS_GUID;
    }

    public void setDATE_BEGIN(String str) {
        this.DATE_BEGIN = str;
    }

    public void setDATE_END(String str) {
        this.DATE_END = str;
    }

    public void setDate(CalendarDay calendarDay) {
        this.date = calendarDay;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setRESULT_SYS_GUID(String str) {
        this.RESULT_SYS_GUID = str;
    }
}
