package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View view) {
        target.ed_back = ViewBindingUtils.findRequiredViewAsType(view, R.id.portalednews_back, "field 'ed_back'", ImageView.class);
    }
}
