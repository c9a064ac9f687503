/*
 * Keeps the picker's current and previous values in step with its text field and reruns the
 * picker's click logic after each edit.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import ru.tallerix.mobiled.adapters.DecimalPicker;

public class NumberTextWatcher implements TextWatcher {
    public final DecimalPicker picker;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString().trim();
        // -1 marks "no valid value", so a failed parse skips the update below.
        double number = -1;
        try {
            // A blank field counts as 0 rather than failing to parse.
            number = picker.parseNumber(value.isEmpty() ? "0" : value);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Negative or unparsable input leaves current and previous unchanged. For example, "-3" or
        // a parse error does nothing, while "2" moves current into previous and sets current to 2.
        if (number>=0.0) {
            picker.previous = picker.current;
            picker.current = number;
            picker.onButtonClick(picker);
        }
    }

    public NumberTextWatcher(DecimalPicker p) { picker = p; }
}
