package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import app.binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(LoginActivity activity, View view) {
    activity.loginBtnEsia = ViewBindingUtils.findRequiredView(view, R.id.loginBtEsia, "field 'loginBtnEsia'", Button.class);
    activity.aboutServ = ViewBindingUtils.findRequiredView(view, R.id.aboutService, "field 'aboutServ'", TextView.class);
  }
}
