/*
 * A one-mark cell: bindViews finds the text view and sets a blank Mark, and setMark then shows the
 * first letter of the mark's short name in its grade colour. applyMarkStyle draws a translucent
 * white background with a border in the same grade colour.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.MarksFragment;

import journal.Mark;

import ru.tallerix.mobiled.R;

public class JournalSingleButton extends LinearLayout {
    public Mark mark;
    public TextView markView;

    public JournalSingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    /**
     * Must be called before setMark or setColor, which write to markView. It also replaces any
     * earlier mark with a blank one.
     */
    public void bindViews() {
        this.markView = (TextView) findViewById(R.id.journalSingleMarkValue);
        LinearLayout changedLayout = (LinearLayout) findViewById(R.id.isChangedLayout);
        LinearLayout notesLayout = (LinearLayout) findViewById(R.id.isNotesLayout);
        // A blank default lets getMark and applyMarkStyle run before any setMark call.
        this.mark = new Mark();
    }

    public Mark getMark() {
        return this.mark;
    }

    /**
     * The background is white with alpha 99 out of 255. The 5-pixel stroke takes its colour from
     * the current mark's short name through MarksFragment.gradeColorRes.
     */
    public void applyMarkStyle(Context context) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(context.getResources().getColor(R.color.msgWhite));
        bg.setAlpha(99);
        bg.setStroke(5, context.getResources().getColor(MarksFragment.gradeColorRes(mark.shortName)));
        setBackground(bg);
    }

    public void setColor(String value) {
        this.markView.setTextColor(getResources().getColor(MarksFragment.gradeColorRes(value)));
    }

    public void setMark(Mark mark) {
        this.mark = mark;
        String sName = "";
        // Only the first character is shown, so a short name "ab" shows "a", and an empty short
        // name shows nothing. The colour below still uses the full short name.
        if (mark.shortName.length() > 0) {
            sName = mark.shortName.substring(0, 1);
        }
        this.markView.setText(sName);
        setColor(mark.shortName);
    }
}
