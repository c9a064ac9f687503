/*
 * Handles the server's reply to a create-lesson request. On success it builds a LessonColumn from
 * the shared TeacherJournalState choices and the guid returned in data. It inserts that column
 * into markInfo.courses at the position found for the current date, adds the matching column to
 * JournalFragment and closes NewLessonActivity. Every failure path instead re-enables the save
 * button and shows a short centered toast.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.LessonColumn;
import com.android.volley.Response;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

/**
 * Приём ответа на создание занятия через удалённый сервис и добавление его в журнал
 */
public class NewLessonSaveListener implements Response.Listener {
    private final NewLessonActivity activity;

    public NewLessonSaveListener(NewLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        LessonColumn newCourse;
        JSONObject object = (JSONObject) response;
        try {
            String message = object.getString("message");
            boolean system = object.getBoolean("system");
            boolean success = object.getBoolean("success");
            // Here data is read as a string, the guid of the new lesson; a missing key throws
            // JSONException before success is checked.
            String guid = object.getString("data");
            if (success) {
                if (message.equals("ok")) {
                    String insertName = TeacherJournalState.currentDate;
                    // Builds the short column header: "05.01.Y" becomes "05.01", and strings of
                    // five characters or fewer are kept whole.
                    if (insertName.length() > 5) insertName = insertName.substring(0, 5);
                    // position of the lesson date in the journal
                    int insertIndex = TeacherJournalState.markInfo.indexForDate(TeacherJournalState.currentDate);
                    // A negative index means indexForDate found no place for the date, which is
                    // reported with a generic error toast.
                    if (insertIndex >= 0) {
                        int indicatorType = NewLessonActivity.DEFAULT_POSITION;
                        String indicatorName = TeacherJournalState.chosenLessonNumber.value;
                        newCourse = new LessonColumn();
                        // name keeps the full date string, while fullName holds the chosen grade
                        // type guid.
                        newCourse.name = TeacherJournalState.currentDate;
                        newCourse.fullName = TeacherJournalState.chosenGradeType.typeSysGuid;
                        newCourse.guid = guid;
                        // The course is inserted into the model before the fragment column at the
                        // same index, so the two stay aligned.
                        TeacherJournalState.markInfo.courses.add(insertIndex, newCourse);
                        JournalFragment.getInstance().addLessonColumn(insertIndex, insertName, newCourse);
                        NewLessonActivity.enableSaveButton(activity);
                        activity.finish();
                    } else {
                        NewLessonActivity.enableSaveButton(activity);
                        Toast badDay = Toast.makeText(activity.appContext, "ОШИБКА!", Toast.LENGTH_SHORT);
                        badDay.setGravity(Gravity.CENTER, 0, 0);
                        badDay.show();
                    }
                } else {
                    NewLessonActivity.enableSaveButton(activity);
                    Toast errorToast = Toast.makeText(activity.appContext, message, Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            } else {
                NewLessonActivity.enableSaveButton(activity);
                ToastHelper.show(activity.appContext, message, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        } catch (JSONException ex) {
            Log.i("json_ex", ex.toString());
            NewLessonActivity.enableSaveButton(activity);
            ToastHelper.show(activity.appContext, "Ошибка сохранения!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }
}
