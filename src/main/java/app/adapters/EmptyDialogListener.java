/*
 * Dialog button listener whose click handler does nothing, so a press only dismisses the dialog.
 */
package app.adapters;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }
}
