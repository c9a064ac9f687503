/*
 * Click handler that reads the picker's text, lowers the value by 0.01 in decimal mode or by 1
 * otherwise, and writes it back through setNumber.
 */
package app.adapters;

import android.view.View;

import ru.tallerix.mobiled.adapters.DecimalPicker;

public class MinusClickListener implements View.OnClickListener {
    public final DecimalPicker picker;

    public void onClick(View v) {
        double number = picker.parseNumber(picker.numberEditor.getText().toString());
        number -= picker.doubleMode ? 0.01 : 1;
        picker.setNumber(String.valueOf(number));
    }

    public MinusClickListener(DecimalPicker p) { picker = p; }
}
