/*
 * Binds DemoAuth's login button and its two text fields through ButterKnife's required,
 * type-checked lookups, and sets all three back to null on unbind. A lookup throws when an id is
 * absent or the view has another type.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class DemoAuth_ViewBinding implements Unbinder {
    private DemoAuth target;

    public DemoAuth_ViewBinding(DemoAuth auth, View view) {
        this.target = auth;
        auth.loginBtn = Utils.findRequiredViewAsType(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        auth.authLogin = Utils.findRequiredViewAsType(view, R.id.auth_login, "field 'authLogin'", EditText.class);
        auth.authPass = Utils.findRequiredViewAsType(view, R.id.auth_pass, "field 'authPass'", EditText.class);
    }

    @Override
    public void unbind() {
        DemoAuth target = this.target;
        // The first unbind clears target, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginBtn = null;
        target.authLogin = null;
        target.authPass = null;
    }
}
