// Stands in for br.com.sapereaude:MaskedEditText (an EditText with an input mask), which no registry here serves.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Поле ввода для значений с маской (СНИЛС, серия документа); используется как обычное EditText.
 */
public class MaskedEditText extends EditText {

    /**
     * Mask attributes in attrs are ignored here; the library applies them.
     */
    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
