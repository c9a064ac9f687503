package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;

import pager.PagerHost;

public class CustomViewPager extends PagerHost {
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
