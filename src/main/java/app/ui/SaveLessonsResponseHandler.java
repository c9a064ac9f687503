package app.ui;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppState2;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class SaveLessonsResponseHandler implements r0.p_2.b_2 {
    public final ArrayList lessons;
    public final JournalFragment journalFragment;

    public SaveLessonsResponseHandler(JournalFragment journalFragment, ArrayList lessons){
        this.journalFragment = journalFragment;
        this.lessons = lessons;
    }

    @Override
    public void a(Object response) {
        JSONObject result = (JSONObject) response;

        try {
            //получение сообщения, если надо
            String message = result.getString("message");
            //получение системного флага, если надо
            boolean is_system = result.getBoolean("system");

            //получение success и data
            boolean success = result.getBoolean("success");
            boolean data = result.getBoolean("data");
            if (success) {
                if (message.equals("ok") && data) {
                    // итог обрабатывается только после ответа на последний урок
                    if(JournalFragment.selectedIndex++ == lessons.size() - 1){
                        AppState2.mergePendingMarks();
                    }else return;
                } else {
                    if(JournalFragment.selectedIndex++ == lessons.size() - 1){
                        Toast toast = Toast.makeText(journalFragment.j(),
                                "Ошибка сохранения!",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        AppState2.applyPendingMarks();
                    }else return;
                }
                JournalFragment.resetSaveButton(journalFragment);
            }
        } catch (JSONException e) {
            Toast toast = Toast.makeText(journalFragment.j(),
                    "Ошибка сохранения! Сбой сети",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.i("json_ex", e.toString());
            JournalFragment.resetSaveButton(journalFragment);
        }
    }
}
