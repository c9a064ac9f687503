package app.listeners;

import android.view.Gravity;
import android.widget.Toast;

import r0.p_2;
import r0.r_2;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;

public class DeleteLessonErrorListener implements p_2.a_2 {
    private final EditLessonActivity activity;

    public DeleteLessonErrorListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(r_2 e) {
        EditLessonActivity.enableDeleteButton(activity);
        ToastHelper.show(activity.context, "Ошибка удаления!", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }
}
