/*
 * Binds the seven detail views of DiaryDetailActivity by id through ButterKnife's required,
 * type-checked lookups, and sets all of them back to null on unbind. Binding throws when an id is
 * missing or a view has a different type.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.tallerix.mobiled.R;

public class DiaryDetailActivity_ViewBinding implements Unbinder {

   private DiaryDetailActivity target;

    public DiaryDetailActivity_ViewBinding(DiaryDetailActivity activity, View view) {
        this.target = activity;

        // Some field names differ from their ids, for example lessonLoc comes from lessonLocTitle
        // and teacherTitle from teacherTitleDetail; the quoted names appear only in lookup error
        // messages.
        activity.subjectTitle = Utils.findRequiredViewAsType(view, R.id.subjectTitle, "field 'subjectTitle'", TextView.class);
        activity.lessonLoc = Utils.findRequiredViewAsType(view, R.id.lessonLocTitle, "field 'lessonLoc'", TextView.class);
        activity.teacherTitle = Utils.findRequiredViewAsType(view, R.id.teacherTitleDetail, "field 'teacherTitle'", TextView.class);
        activity.topicTitle = Utils.findRequiredViewAsType(view, R.id.topicTitle, "field 'topicTitle'", TextView.class);
        activity.homeworkText = Utils.findRequiredViewAsType(view, R.id.homeworkDetailText, "field 'homeworkText'", TextView.class);
        activity.nextHomeworkText = Utils.findRequiredViewAsType(view, R.id.nextHomeworkDetailText, "field 'nextHomeworkText'", TextView.class);
        activity.backButton = Utils.findRequiredViewAsType(view, R.id.diary_detail_back_button, "field 'backButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        DiaryDetailActivity target = this.target;
        // The first unbind clears target, so calling unbind again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views.
        target.subjectTitle = null;
        target.lessonLoc = null;
        target.teacherTitle = null;
        target.topicTitle = null;
        target.homeworkText = null;
        target.nextHomeworkText = null;
        target.backButton = null;
    }
}
