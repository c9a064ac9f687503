/*
 * A LinearLayout that holds a position index, a LayoutInflater and a chosen flag. Each method only
 * stores or returns one of these fields.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class TopicItem extends LinearLayout {
    public int index;
    public LayoutInflater inflater;
    /**
     * Starts false. setChosen only stores the flag and does not change how the item is drawn.
     */
    public boolean chosen = false;

    public TopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
    }

    public int getIndex() {
        return this.index;
    }

    public LayoutInflater getmInflater() {
        return this.inflater;
    }

    public void setChosen(boolean isChosen) {
        this.chosen = isChosen;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setmInflater(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }
}
