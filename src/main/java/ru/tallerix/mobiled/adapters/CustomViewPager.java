/*
 * A ViewPager that also stores a displayHeight value, starting at 1.0. No code in this class reads
 * the value, so any effect it has depends on callers.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * The default 1.0 is what getDisplayHeight returns until setDisplayHeight is called.
     */
    public double displayHeight = 1.0d;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getDisplayHeight() {
        return this.displayHeight;
    }

    public void setDisplayHeight(double d) {
        this.displayHeight = d;
    }
}
