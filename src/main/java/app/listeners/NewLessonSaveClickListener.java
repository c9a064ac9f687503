package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import diary.api.ApiClient;
import diary.api.RequestParams;
import app.cache.ApiConfig;
import app.cache.AppState2;
import app.cache.UserSession;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;

public class NewLessonSaveClickListener implements View.OnClickListener {

    public final NewLessonActivity activity;

    @Override
    public void onClick(View v) {
        // check that all fields are filled and send the new lesson
        if(AppState2.currentDate.equals("") ||
                AppState2.currentAdvice == null ||
                AppState2.currentMark == null){
            ToastHelper.show(activity.appContext,
                    "Необходимо заполнить все поля!",
                    Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);

            return;
        }

        if(AppState2.markInfo.isGuidEmpty())
            return;

        // send lesson
        activity.saveButton.setEnabled(false);
        activity.saveButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryBluSky1));
        activity.saveButton.setText("Загрузка...");

        ApiClient client = ApiClient.instance;
        NewLessonSaveListener saveListener = new NewLessonSaveListener(activity);
        NewLessonErrorListener errorListener = new NewLessonErrorListener(activity);

        HashMap params = RequestParams.createParams("apikey", ApiConfig.empty, "guid", UserSession.name);
        params.put("journal", AppState2.markInfo.guid);
        params.put("teacher", UserSession.name);
        params.put("date", AppState2.currentDate);
        params.put("time", AppState2.currentMark.key);
        params.put("gradetype", AppState2.currentAdvice.name);

        client.sendRequest(client.addLessonUrl, params, saveListener, errorListener);
    }

    public NewLessonSaveClickListener(NewLessonActivity activity) {
        this.activity = activity;
    }
}
