/*
 * Assigns EduNewsActivity's back-button field from the view with id portaled_back and sets it to
 * null again on unbind.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class EduNewsActivity_ViewBinding implements Unbinder {
  private EduNewsActivity target;

  public EduNewsActivity_ViewBinding(EduNewsActivity activity, View view) {
    this.target = activity;
    activity.ed_back = Utils.findRequiredViewAsType(view, R.id.portaled_back, "field 'ed_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    EduNewsActivity target = this.target;
    // Unbinding works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_back = null;
  }
}
