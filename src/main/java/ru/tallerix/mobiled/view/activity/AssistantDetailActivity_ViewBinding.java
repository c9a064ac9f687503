/*
 * Binds the title, text, action and back-button views of AssistantDetailActivity by id, and clears
 * all four on unbind. Each lookup is ButterKnife's required lookup, which throws when the id is
 * missing from the view or the view has a different type. The quoted field names appear only in
 * those error messages.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class AssistantDetailActivity_ViewBinding implements Unbinder {
    private AssistantDetailActivity target;

    public AssistantDetailActivity_ViewBinding(AssistantDetailActivity activity, View view) {
        this.target = activity;
        activity.assistantTitle = Utils.findRequiredViewAsType(view, R.id.assistantTitle, "field 'assistantTitle'", TextView.class);
        activity.assistantText = Utils.findRequiredViewAsType(view, R.id.assistantText, "field 'assistantText'", TextView.class);
        activity.assistantAction = Utils.findRequiredViewAsType(view, R.id.assistantAction, "field 'assistantAction'", TextView.class);
        activity.backButton = Utils.findRequiredViewAsType(view, R.id.ass_detail_back, "field 'backButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        AssistantDetailActivity target = this.target;
        // unbind can run once only, because target is cleared on the first call and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.assistantTitle = null;
        target.assistantText = null;
        target.assistantAction = null;
        target.backButton = null;
    }
}
