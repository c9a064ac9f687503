/*
 * Volley success callback called once per lesson save response. JournalFragment.selectedIndex
 * counts responses and JournalFragment.saveFailed records any rejection; both are static and carry
 * over, so they need resetting before a batch starts. Only the response that reaches the last
 * index finishes the batch and re-enables the save button.
 */
package app.ui;

import com.android.volley.Response;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class SaveLessonsResponseHandler implements Response.Listener {
    public final ArrayList lessons;
    public final JournalFragment journalFragment;

    public SaveLessonsResponseHandler(JournalFragment journalFragment, ArrayList lessons){
        this.journalFragment = journalFragment;
        this.lessons = lessons;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;

        try {
            //получение сообщения, если надо
            String message = result.getString("message");
            //получение системного флага, если надо
            boolean is_system = result.getBoolean("system");

            //получение success и data
            boolean success = result.getBoolean("success");
            boolean data = result.getBoolean("data");
            // A response counts as success only when success is true, message is exactly ok, data
            // is true and no earlier response in the batch failed.
            if (success && message.equals("ok") && data && !JournalFragment.saveFailed) {
                // итог обрабатывается только после ответа на последний урок
                if(JournalFragment.selectedIndex++ == lessons.size() - 1){
                    // The post-increment compares the old index: with three lessons the responses
                    // see 0, 1 and 2, and only the one seeing 2 (equal to 3 - 1) merges; earlier
                    // ones return without touching the button.
                    TeacherJournalState.mergePendingMarks();
                }else return;
            } else {
                // отказ по любому уроку делает итог ошибкой сохранения, даже если последний урок сохранён
                JournalFragment.saveFailed = true;
                // The failure branch counts the same way, so the error toast and applyPendingMarks
                // also run just once, on the last response.
                if(JournalFragment.selectedIndex++ == lessons.size() - 1){
                    Toast toast = Toast.makeText(journalFragment.getContext(),
                            "Ошибка сохранения!",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    TeacherJournalState.applyPendingMarks();
                }else return;
            }
            JournalFragment.enableSaveButton(journalFragment);
        } catch (JSONException e) {
            // A response missing any of the four keys shows a network error toast and re-enables
            // the button straight away.
            Toast toast = Toast.makeText(journalFragment.getContext(),
                    "Ошибка сохранения! Сбой сети",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.i("json_ex", e.toString());
            JournalFragment.enableSaveButton(journalFragment);
        }
    }
}
