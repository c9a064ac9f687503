/*
 * Volley error listener for the grade-types request: on any failure it shows a short toast,
 * centred on screen, in the journal fragment's context, without inspecting the error.
 */
package app.ui;

import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class GradeTypesErrorToast implements Response.ErrorListener {
    public final JournalFragment fragment;

    public GradeTypesErrorToast(JournalFragment journalFragment) {
        fragment = journalFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast myToast = Toast.makeText(fragment.getContext(), "Сбой сети. Не удалось подгрузить типы оценок.", Toast.LENGTH_SHORT);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
    }
}
