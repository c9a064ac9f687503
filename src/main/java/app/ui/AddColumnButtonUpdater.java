/*
 * Volley success callback for lesson edit rights: it copies the NEW_LESSON and DELETE_LESSON flags
 * from the response data into TeacherJournalState, then enables or disables the journal's
 * add-column button to match. The shared canAddLesson flag is written before the fragment check,
 * so it is updated even when the screen is gone, and the button follows whatever value the flag
 * holds after parsing.
 */
package app.ui;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.TeacherJournalState;
import journal.GradeInfo;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class AddColumnButtonUpdater implements Response.Listener {
    public final JournalFragment journalFragment;

    public AddColumnButtonUpdater(JournalFragment journalFragment) {
        this.journalFragment = journalFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;

        ArrayList<GradeInfo> gradeColumns = TeacherJournalState.teacherGrades;
        try {
            //получение сообщения, если надо
            String message = result.optString("message");
            //получение системного флага, если надо
            boolean is_system = result.optBoolean("system");

            //получение success и data
            boolean success = result.getBoolean("success");
            // When success is false the data object is not read, and both rights keep the values
            // they held before this response.
            if(success){
                //получение data
                JSONObject dataObj = result.getJSONObject("data");
                TeacherJournalState.canAddLesson = dataObj.getBoolean("NEW_LESSON");
                TeacherJournalState.canDeleteLesson = dataObj.getBoolean("DELETE_LESSON");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The button and the fragment's resources are used only while the fragment is attached, so
        // the UI step is skipped otherwise.
        if (!journalFragment.isAdded()) return;

        if(TeacherJournalState.canAddLesson){
            journalFragment.addColumnBtn.setEnabled(true);
            journalFragment.addColumnBtn.setBackground(
                    journalFragment.getResources().getDrawable(R.drawable.add_column_button));
        }
        else{
            journalFragment.addColumnBtn.setEnabled(false);
            journalFragment.addColumnBtn.setBackground(
                    journalFragment.getResources().getDrawable(R.drawable.add_column_button_inactive));
        }
    }
}
