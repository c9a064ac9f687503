package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class DemoAuth_ViewBinding implements Unbinder {
    public DemoAuth_ViewBinding(DemoAuth auth, View view) {
        auth.loginBtn = ViewBindingUtils.findViewAsType(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        auth.authLogin = ViewBindingUtils.findViewAsType(view, R.id.auth_login, "field 'authLogin'", EditText.class);
        auth.authPass = ViewBindingUtils.findViewAsType(view, R.id.auth_pass, "field 'authPass'", EditText.class);
    }
}
