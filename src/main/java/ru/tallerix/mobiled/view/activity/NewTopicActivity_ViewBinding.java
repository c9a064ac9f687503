package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;

public class NewTopicActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    public NewTopicActivity_ViewBinding(final NewTopicActivity target, View view) {
        target.saveBtn = ViewBindingUtils.findRequiredViewAsType(view, R.id.saveTopicBtn, "field 'saveBtn'", Button.class);
        target.cancelBtn = ViewBindingUtils.findRequiredViewAsType(view, R.id.cancelTopicBtn, "field 'cancelBtn'", Button.class);
        target.lessonsTypesList = ViewBindingUtils.findRequiredViewAsType(view, R.id.lessonTypes, "field 'lessonsTypesList'", ListView.class);
        target.homeworkEdit = ViewBindingUtils.findRequiredViewAsType(view, R.id.homework_topic_edit, "field 'homeworkEdit'", EditText.class);
        target.topicEdit = ViewBindingUtils.findRequiredViewAsType(view, R.id.new_topic_edit, "field 'topicEdit'", EditText.class);
    }
}
