/*
 * Shows a message in a dialog with its web addresses turned into links, and records which message
 * was shown when the OK button is pressed. The message travels in the fragment arguments under
 * "message", and onCreateDialog adds the marker's label under "label", so both survive a
 * recreation. The button's listener writes that label to UserSession.shownAdvertisementId and to
 * the default SharedPreferences key "advertisement". marker must be set before the dialog is
 * created for a label to be stored.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.cache.UserSession;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.MainActivity;

public class AdvertisementDialog extends DialogFragment {
    public String adMessage = "";
    /**
     * Source of the stored label; it is only read in onCreateDialog, so setting it later does not
     * affect a dialog already built.
     */
    public MainActivity.Marker marker;
    public TextView adText;

    // the fragment manager recreates the dialog (e.g. a theme change, a restored process) with this constructor and the saved arguments
    public AdvertisementDialog() {
    }

    /**
     * Keeps the message both in the field and in the arguments, because a recreated instance comes
     * back through the empty constructor and has only the arguments.
     */
    public AdvertisementDialog(String msg) {
        adMessage = msg;
        Bundle args = new Bundle();
        args.putString("message", msg);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, the field value is shown; it is empty by default.
        if (getArguments() != null) {
            adMessage = getArguments().getString("message", "");
            // the shown message's id, kept for a recreated dialog, which has no marker
            if (marker != null) getArguments().putString("label", marker.getLabel());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.advertisement_layout, null);
        adText = (TextView) contentView.findViewById(R.id.adv_text);
        // An empty message leaves the text from the layout untouched.
        if (adMessage.length() > 0) {
            SpannableString mbody = new SpannableString(adMessage);
            Linkify.addLinks(mbody, Linkify.WEB_URLS);
            if (mbody.length() > 0) {
                adText.setText(mbody);
            }
        }
        builder.setView(contentView);

        builder.setPositiveButton("\u041e\u043a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Context context = contentView.getContext();
                // The label is read back from the arguments at click time. It is null when no
                // marker was ever set, and putString with a null value removes the "advertisement"
                // key instead of storing one.
                String label = UserSession.shownAdvertisementId = getArguments().getString("label");
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("advertisement", label);
                editor.apply();
                editor.commit();
            }
        });

        return builder.create();
    }
}
