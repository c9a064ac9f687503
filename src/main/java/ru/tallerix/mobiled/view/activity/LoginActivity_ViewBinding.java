/*
 * Assigns LoginActivity's login button and help text from their view ids and sets both back to
 * null on unbind.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity activity, View view) {
    this.target = activity;
    // A missing view or one of the wrong type makes this lookup throw, naming the field in its
    // message.
    activity.loginBtnEsia = Utils.findRequiredViewAsType(view, R.id.loginBtEsia, "field 'loginBtnEsia'", Button.class);
    activity.aboutServ = Utils.findRequiredViewAsType(view, R.id.aboutService, "field 'aboutServ'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtnEsia = null;
    target.aboutServ = null;
  }
}
