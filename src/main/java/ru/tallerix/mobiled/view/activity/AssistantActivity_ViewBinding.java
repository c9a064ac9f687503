/*
 * Binds AssistantActivity's ass_back image by id through ButterKnife's required, type-checked
 * lookup and sets it back to null on unbind.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class AssistantActivity_ViewBinding implements Unbinder {
    private AssistantActivity target;

    public AssistantActivity_ViewBinding(AssistantActivity activity, View view) {
        this.target = activity;
        activity.ass_back = Utils.findRequiredViewAsType(view, R.id.ass_back, "field 'ass_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        AssistantActivity target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ass_back = null;
    }
}
