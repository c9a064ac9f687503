/*
 * Binds the title and body TextViews of SchoolNewsDetailActivity into its fields and clears them
 * on unbind. Each lookup fails through Utils if the id is missing or is not a TextView.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class SchoolNewsDetailActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    private SchoolNewsDetailActivity target;

    public SchoolNewsDetailActivity_ViewBinding(final SchoolNewsDetailActivity target, View view) {
        this.target = target;
        // Both ids must exist in whichever of the two layouts the activity chose, or binding
        // throws.
        target.newsTitle = Utils.findRequiredViewAsType(view, R.id.newsTitle, "field 'newsTitle'", TextView.class);
        target.newsText = Utils.findRequiredViewAsType(view, R.id.newsDetailText, "field 'newsText'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolNewsDetailActivity target = this.target;
        // unbind may be called once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsTitle = null;
        target.newsText = null;
    }
}
