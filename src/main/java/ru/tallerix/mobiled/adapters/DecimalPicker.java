/*
 * A compound numeric picker: it inflates decimal_picker, with minus and plus buttons around an
 * EditText, and reads its bounds, text size and text colour from XML attributes. setNumber is the
 * main path. It parses the text, rounds it unless doubleMode is on, clamps it to the minimum and
 * maximum, formats it into the editor, then moves current into previous and re-reads current from
 * the editor. onButtonClick tells the plain click listener first and the value-change listener
 * only when previous and current differ. The helper listeners from app.adapters each receive this
 * picker, which links the editor and buttons back to it.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.adapters.EditorActionListener;
import app.adapters.MinusClickListener;
import app.adapters.NumberTextWatcher;
import app.adapters.PlusClickListener;

import ru.tallerix.mobiled.R;

public class DecimalPicker extends RelativeLayout {
    public static final int ZERO = 0;
    /**
     * When false, setNumber rounds every value to a whole number and the editor accepts digits
     * only.
     */
    public boolean doubleMode;
    public double minValue;
    public double maxValue;
    public EditText numberEditor;
    /**
     * current and previous are the last two values committed by setNumber; a difference between
     * them is what makes onButtonClick report a change.
     */
    public double current;
    public double previous;
    public ValueChangeListener valueChangeListener;
    public ClickListener clickListener;
    public AttributeSet attrs;
    public Context context;
    /**
     * A String.format pattern for display; when null, values are shown as rounded integers.
     */
    public String format;

    public interface ValueChangeListener {
        void onValueChanged(DecimalPicker picker, double oldVal, double newVal);
    }

    public interface ClickListener {
        void onClick(View v);
    }

    public DecimalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.doubleMode = false;
        this.context = context;
        this.attrs = attrs;
        RelativeLayout.inflate(context, R.layout.decimal_picker, this);
        Resources resources = getResources();
        int defaultBackgroundColor = resources.getColor(R.color.cardBackground);
        int defaultTextColor = resources.getColor(R.color.colorBlack);
        final Drawable d = resources.getDrawable(R.drawable.decimal_picker_shape);
        TypedArray styledAttributes = this.context.obtainStyledAttributes(this.attrs, R.styleable.DecimalPicker, 0, 0);
        // Both bounds are read as XML integers, so fractional bounds cannot be set this way.
        // Without the attributes the range is 0 to Integer.MAX_VALUE.
        this.minValue = (double) styledAttributes.getInt(R.styleable.DecimalPicker_dpMinValue, 0);
        this.maxValue = (double) styledAttributes.getInt(R.styleable.DecimalPicker_dpMaxValue, Integer.MAX_VALUE);
        // 18 is the fallback used only when the XML does not set dpTextSize.
        float textSize = styledAttributes.getDimension(R.styleable.DecimalPicker_dpTextSize, (float) 18);
        styledAttributes.getColor(R.styleable.DecimalPicker_dpBackgroundColor, defaultBackgroundColor);
        final int textColor = styledAttributes.getColor(R.styleable.DecimalPicker_dpTextColor, defaultTextColor);
        final Button subtractBtn = (Button) findViewById(R.id.subtract_btn);
        final Button addBtn = (Button) findViewById(R.id.add_btn);
        this.numberEditor = (EditText) findViewById(R.id.number_counter);
        this.numberEditor.setOnEditorActionListener(new EditorActionListener(this));
        this.numberEditor.addTextChangedListener(new NumberTextWatcher(this));
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.decimal_picker_layout);
        subtractBtn.setTextColor(textColor);
        addBtn.setTextColor(textColor);
        this.numberEditor.setTextColor(textColor);
        subtractBtn.setTextSize(textSize);
        addBtn.setTextSize(textSize);
        this.numberEditor.setTextSize(textSize);
        mainLayout.setBackground(d);
        // The editor starts at the minimum, cut to an int, for example "0" with the default
        // bounds.
        this.numberEditor.setText(String.valueOf((int) this.minValue));
        // previous and current both start at the minimum, so no value-change callback fires until
        // a setNumber call actually moves the value.
        this.previous = this.minValue;
        this.current = this.minValue;

        subtractBtn.setOnClickListener(new MinusClickListener(this));
        addBtn.setOnClickListener(new PlusClickListener(this));

        // The TypedArray must be recycled once all attributes have been read, and must not be
        // touched after this.
        styledAttributes.recycle();
    }

    public void setNumber(String strVal) {
        double num;
        try {
            if (this.doubleMode) {
                num = parseNumber(strVal);
            } else {
                // In integer mode the parsed value is rounded first, so "3.6" becomes 4.0 before
                // clamping.
                num = (double) Math.round(parseNumber(strVal));
            }
            // Clamping example: with a range of 1 to 5, "7" becomes 5 and "-2" becomes 1. The
            // minimum is checked last, so if the minimum were above the maximum, the minimum would
            // win.
            if (num > this.maxValue) {
                num = this.maxValue;
            }
            if (num < this.minValue) {
                num = this.minValue;
            }
            if (this.format != null) {
                // The pattern is applied with the first configured locale, and then whole-number
                // results drop their zero fraction. For example, "%.2f" with 3.0 gives "3.00" and
                // ends up as "3", while 3.5 stays "3.50".
                this.numberEditor.setText(trimTrailingZeros(String.format(getResources().getConfiguration().getLocales().get(0), this.format, new Object[]{Double.valueOf(num)})));
            } else {
                // Math.round is applied again here, so even in doubleMode a picker with no format
                // shows whole numbers only, for example 2.4 shows as "2".
                this.numberEditor.setText(String.valueOf((int) Math.round(num)));
            }
            // Shifting before re-reading keeps previous as the value from before this call.
            // current is re-parsed from the editor so it matches exactly what is displayed after
            // formatting.
            this.previous = this.current;
            this.current = parseNumber(this.numberEditor.getText().toString());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method only reports state; it relies on setNumber having already updated previous and
     * current, and changes neither.
     */
    public final void onButtonClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
        if (this.valueChangeListener != null && this.previous != this.current) {
            this.valueChangeListener.onValueChanged(this, this.previous, this.current);
        }
    }

    /**
     * A comma is changed to a dot so "2,5" parses as 2.5. Text that cannot be parsed, including an
     * empty string, yields 0.0 instead of throwing. A null string would still throw when replace
     * is called.
     */
    public final double parseNumber(String string) {
        double parsed = 0.0d;
        try {
            parsed = Double.parseDouble(string.replace(",", "."));
        } catch (NumberFormatException e) {
        }
        return parsed;
    }

    /**
     * Removes a fractional part made only of zeros, using the default locale's decimal separator.
     * For example, "4.00" becomes "4" while "4.50" stays. Because every '0' is stripped before the
     * emptiness check, "4.05" leaves "5" and is also kept.
     */
    public final String trimTrailingZeros(String string) {
        NumberFormat nf = NumberFormat.getInstance();
        if (nf instanceof DecimalFormat) {
            char dec = ((DecimalFormat) nf).getDecimalFormatSymbols().getDecimalSeparator();
            String separatorEscape = "";
            if (dec == '.') {
                // split takes a regular expression, where a bare dot matches any character, so a
                // dot separator must be escaped.
                separatorEscape = "\\";
            }
            String[] s = string.split(separatorEscape + String.valueOf(dec));
            // Only text with exactly one separator is trimmed; a string with no separator, or with
            // more than one, comes back unchanged.
            if (s.length == 2) {
                String r = s[1].replace("0", "");
                if (r.length() == 0) {
                    return s[0];
                }
            }
        }
        return string;
    }

    public String getNumber() {
        // Returns the stored double as text, for example "3.0", not the editor's formatted string.
        return String.valueOf(this.current);
    }

    /**
     * The input type decides whether the on-screen keyboard offers a decimal separator; it does
     * not change values that are already stored.
     */
    public void setDoubleMode(boolean doubleMode) {
        this.doubleMode = doubleMode;
        if (doubleMode) {
            this.numberEditor.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else {
            this.numberEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setOnValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. The picker's own
     * ClickListener is called only from onButtonClick, not by the framework's click handling.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
