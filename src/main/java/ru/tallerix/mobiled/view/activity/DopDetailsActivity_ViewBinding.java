/*
 * ButterKnife binding for DopDetailsActivity. The constructor finds its four views by id and type
 * in the source view, and unbind sets them to null and rejects a second call.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;

import ru.tallerix.mobiled.R;

public class DopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that is already unbound.
   */
  private DopDetailsActivity target;

  public DopDetailsActivity_ViewBinding(DopDetailsActivity target, View source) {
    this.target = target;
    target.dopTitle = Utils.findRequiredViewAsType(source, R.id.dopTitle, "field 'dopTitle'", TextView.class);
    // The view must be a NetworkImageView in the layout, or the lookup throws.
    target.dopImage = Utils.findRequiredViewAsType(source, R.id.dopDetailImage, "field 'dopImage'", NetworkImageView.class);
    target.dopText = Utils.findRequiredViewAsType(source, R.id.dopDetailText, "field 'dopText'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.dop_detail_back_button, "field 'backButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DopDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dopTitle = null;
    target.dopImage = null;
    target.dopText = null;
    target.backButton = null;
  }
}
