/*
 * Validates and submits a new lesson for the selected teacher journal. It checks the date, lesson
 * number and grade type in shared state, locks the save button, and posts to the add-lesson
 * endpoint. Results go to the save and error listeners.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonSaveClickListener implements View.OnClickListener {

    public final NewLessonActivity activity;

    @Override
    public void onClick(View v) {
        // check that all fields are filled and send the new lesson
        if(TeacherJournalState.currentDate.equals("") ||
                TeacherJournalState.chosenGradeType == null ||
                TeacherJournalState.chosenLessonNumber == null){
            // An empty date string, or an unset grade type or lesson number, stops here with a
            // short toast, and nothing is sent.
            ToastHelper.show(activity.appContext,
                    "Необходимо заполнить все поля!",
                    Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);

            return;
        }

        // A journal with an empty guid returns silently, with no toast and with the button still
        // active.
        if(TeacherJournalState.markInfo.isGuidEmpty())
            return;

        // send lesson
        activity.saveButton.setEnabled(false);
        // Along with the disabling, the color and loading text show that a request is in flight,
        // and repeated taps cannot resend meanwhile.
        activity.saveButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryBluSky1));
        activity.saveButton.setText("Загрузка...");

        ApiClient client = ApiClient.instance;
        NewLessonSaveListener saveListener = new NewLessonSaveListener(activity);
        NewLessonErrorListener errorListener = new NewLessonErrorListener(activity);

        HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "guid", UserSession.name);
        params.put("journal", TeacherJournalState.markInfo.guid);
        params.put("teacher", UserSession.name);
        params.put("date", TeacherJournalState.currentDate);
        // The lesson number is sent by its key and the grade type by its type guid.
        params.put("time", TeacherJournalState.chosenLessonNumber.key);
        params.put("gradetype", TeacherJournalState.chosenGradeType.typeSysGuid);

        client.sendRequest(client.addLessonUrl, params, saveListener, errorListener);
    }

    public NewLessonSaveClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }
}
