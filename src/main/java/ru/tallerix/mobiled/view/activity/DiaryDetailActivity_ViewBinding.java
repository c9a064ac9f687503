package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class DiaryDetailActivity_ViewBinding implements Unbinder {

    public DiaryDetailActivity_ViewBinding(DiaryDetailActivity activity, View view) {

        activity.subjectTitle = ViewBindingUtils.findViewAsType(view, R.id.subjectTitle, "field 'subjectTitle'", TextView.class);
        activity.lessonLoc = ViewBindingUtils.findViewAsType(view, R.id.lessonLocTitle, "field 'lessonLoc'", TextView.class);
        activity.teacherTitle = ViewBindingUtils.findViewAsType(view, R.id.teacherTitleDetail, "field 'teacherTitle'", TextView.class);
        activity.topicTitle = ViewBindingUtils.findViewAsType(view, R.id.topicTitle, "field 'topicTitle'", TextView.class);
        activity.homeworkText = ViewBindingUtils.findViewAsType(view, R.id.homeworkDetailText, "field 'homeworkText'", TextView.class);
        activity.nextHomeworkText = ViewBindingUtils.findViewAsType(view, R.id.nextHomeworkDetailText, "field 'nextHomeworkText'", TextView.class);
        activity.backButton = ViewBindingUtils.findViewAsType(view, R.id.diary_detail_back_button, "field 'backButton'", ImageButton.class);
    }
}
