/*
 * Opens EditLessonActivity for the tapped journal lesson, passing the lesson's list position as
 * the "indexLesson" int extra.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class EditLessonClickListener implements View.OnClickListener {
    public final JournalFragment f;

    public EditLessonClickListener(JournalFragment fr) {
        this.f = fr;
    }

    @Override
    public void onClick(final View arg) {
        Intent intent = new Intent((MainActivity) f.getActivity(), EditLessonActivity.class);

        Bundle lessonExtras = new Bundle();
        // The clicked view must carry an Integer tag under journalLessonsListPositionTag; a
        // missing tag fails when it is unboxed to int.
        int index = (int) arg.getTag(R.string.journalLessonsListPositionTag);
        lessonExtras.putInt("indexLesson", index);

        intent.putExtras(lessonExtras);
        f.startActivity(intent);
    }
}
