/*
 * ButterKnife binding for DopActivity. The constructor looks up each of the seven view fields by
 * id and type in the source view, and unbind sets them back to null.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class DopActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards marks the binding as cleared.
   */
  private DopActivity target;

  public DopActivity_ViewBinding(DopActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a mismatched layout fails here.
    target.dop_back = Utils.findRequiredViewAsType(source, R.id.dop_back, "field 'dop_back'", ImageView.class);
    target.dop_filter = Utils.findRequiredViewAsType(source, R.id.dop_filter, "field 'dop_filter'", ImageView.class);
    target.dopPageTitle = Utils.findRequiredViewAsType(source, R.id.dopPageTitle, "field 'dopPageTitle'", TextView.class);
    target.dopPageBack = Utils.findRequiredViewAsType(source, R.id.dopPageBack, "field 'dopPageBack'", RelativeLayout.class);
    target.dopPageForward = Utils.findRequiredViewAsType(source, R.id.dopPageForward, "field 'dopPageForward'", RelativeLayout.class);
    target.dopPageDoubleForward = Utils.findRequiredViewAsType(source, R.id.dopPageDoubleForward, "field 'dopPageDoubleForward'", RelativeLayout.class);
    target.dopPageDoubleBack = Utils.findRequiredViewAsType(source, R.id.dopPageDoubleBack, "field 'dopPageDoubleBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DopActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dop_back = null;
    target.dop_filter = null;
    target.dopPageTitle = null;
    target.dopPageBack = null;
    target.dopPageForward = null;
    target.dopPageDoubleForward = null;
    target.dopPageDoubleBack = null;
  }
}
