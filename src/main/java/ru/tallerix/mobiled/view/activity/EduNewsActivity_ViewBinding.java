package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;

public class EduNewsActivity_ViewBinding implements Unbinder {
  public EduNewsActivity_ViewBinding(EduNewsActivity activity, View view) {
    activity.ed_back = ViewBindingUtils.findRequiredView(view, R.id.portaled_back, "field 'ed_back'", ImageView.class);
  }
}
