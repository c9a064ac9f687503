package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class AssistantDetailActivity_ViewBinding implements Unbinder {
    public AssistantDetailActivity_ViewBinding(AssistantDetailActivity activity, View view) {
        activity.assistantTitle = ViewBindingUtils.findViewAsType(view, R.id.assistantTitle, "field 'assistantTitle'", TextView.class);
        activity.assistantText = ViewBindingUtils.findViewAsType(view, R.id.assistantText, "field 'assistantText'", TextView.class);
        activity.assistantAction = ViewBindingUtils.findViewAsType(view, R.id.assistantAction, "field 'assistantAction'", TextView.class);
        activity.backButton = ViewBindingUtils.findViewAsType(view, R.id.ass_detail_back, "field 'backButton'", ImageView.class);
    }
}
