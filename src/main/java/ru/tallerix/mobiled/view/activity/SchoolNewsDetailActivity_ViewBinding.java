package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;

public class SchoolNewsDetailActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    public SchoolNewsDetailActivity_ViewBinding(final SchoolNewsDetailActivity target, View view) {
        target.newsTitle = ViewBindingUtils.findRequiredViewAsType(view, R.id.newsTitle, "field 'newsTitle'", TextView.class);
        target.newsText = ViewBindingUtils.findRequiredViewAsType(view, R.id.newsDetailText, "field 'newsText'", TextView.class);
    }
}
