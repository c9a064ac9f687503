package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class AssistantActivity_ViewBinding implements Unbinder {
    public AssistantActivity_ViewBinding(AssistantActivity activity, View view) {
        activity.ass_back = ViewBindingUtils.findViewAsType(view, R.id.ass_back, "field 'ass_back'", ImageView.class);
    }
}
