/*
 * Binds five views of NewTopicActivity's layout into its public fields: two buttons, the lesson
 * type list and two text fields. It clears them on unbind. Each lookup fails through Utils if the
 * id is missing or the view has another type.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;

public class NewTopicActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    private NewTopicActivity target;

    /**
     * The quoted field names appear only in the error Utils raises when a view cannot be bound.
     */
    public NewTopicActivity_ViewBinding(final NewTopicActivity target, View view) {
        this.target = target;
        target.saveBtn = Utils.findRequiredViewAsType(view, R.id.saveTopicBtn, "field 'saveBtn'", Button.class);
        target.cancelBtn = Utils.findRequiredViewAsType(view, R.id.cancelTopicBtn, "field 'cancelBtn'", Button.class);
        target.lessonsTypesList = Utils.findRequiredViewAsType(view, R.id.lessonTypes, "field 'lessonsTypesList'", ListView.class);
        target.homeworkEdit = Utils.findRequiredViewAsType(view, R.id.homework_topic_edit, "field 'homeworkEdit'", EditText.class);
        target.topicEdit = Utils.findRequiredViewAsType(view, R.id.new_topic_edit, "field 'topicEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        NewTopicActivity target = this.target;
        // A binding can be cleared once; a second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the activity no longer refers to
        // its views.
        target.saveBtn = null;
        target.cancelBtn = null;
        target.lessonsTypesList = null;
        target.homeworkEdit = null;
        target.topicEdit = null;
    }
}
