/*
 * Binds the back ImageView of NewsDetailsActivity to its ed_back field and clears it on unbind. It
 * fails through Utils if the id is missing or not an ImageView.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    private NewsDetailsActivity target;

    public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View view) {
        this.target = target;
        target.ed_back = Utils.findRequiredViewAsType(view, R.id.portalednews_back, "field 'ed_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDetailsActivity target = this.target;
        // Only one unbind is allowed; a repeated call throws once target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_back = null;
    }
}
