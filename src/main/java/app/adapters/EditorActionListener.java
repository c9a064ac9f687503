/*
 * Editor listener that, on Done or Next, pushes the typed text into the picker, runs its
 * button-click logic and clears the field's focus.
 */
package app.adapters;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ru.tallerix.mobiled.adapters.DecimalPicker;

public class EditorActionListener implements TextView.OnEditorActionListener {
    public final DecimalPicker picker;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            // The cast assumes the listener is attached to an EditText.
            picker.setNumber(((EditText)v).getText().toString());
            picker.onButtonClick(picker);
            v.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the IME's default action still runs.
        return false;
    }

    public EditorActionListener(DecimalPicker p) { picker = p; }

}
