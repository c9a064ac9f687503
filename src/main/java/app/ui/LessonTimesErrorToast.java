/*
 * Volley error callback that shows a short toast over the journal fragment saying lesson times
 * failed to load; the error object is not used.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.Gravity;
import android.widget.Toast;

import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class LessonTimesErrorToast implements Response.ErrorListener {
    public final JournalFragment journalFragment;

    public LessonTimesErrorToast(JournalFragment journalFragment){
        this.journalFragment = journalFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(journalFragment.getContext(),
                "Сбой сети. Не удалось подгрузить время уроков.",
                Toast.LENGTH_SHORT);
        // Centre the toast with no offset instead of using its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
