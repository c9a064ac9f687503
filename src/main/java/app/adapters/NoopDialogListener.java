/*
 * Dialog button listener whose click handler does nothing.
 */
package app.adapters;

import android.content.DialogInterface;

public class NoopDialogListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {}
}
