/*
 * Shows a help dialog on the login screen when its view is tapped. The dialog holds a text view
 * with the service message, and web addresses in that message are made clickable. A single confirm
 * button closes it.
 */
package app.listeners;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.adapters.EmptyDialogListener;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.LoginActivity;

public class AccessHelpClickListener implements View.OnClickListener{

    public final LoginActivity activity;

    @Override
    public void onClick(View v) {
        final TextView serviceMessage = new TextView(activity);
        final SpannableString linkedMessage = new SpannableString(activity.getText(R.string.service_message));
        // Marks the web addresses in the spannable copy of the message as link spans.
        Linkify.addLinks(linkedMessage, Linkify.WEB_URLS);
        serviceMessage.setPadding(20, 10, 10, 10);
        serviceMessage.setText(linkedMessage);
        // Without the link movement method, the spans would look like links but taps on them would
        // open nothing.
        serviceMessage.setMovementMethod(LinkMovementMethod.getInstance());

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle("Как получить доступ к сервису");
        builder.setCancelable(true);
        builder.setIcon(android.R.drawable.ic_menu_help);
        // The do-nothing listener leaves the button's default dismissal as its only effect.
        builder.setPositiveButton(android.R.string.yes, new EmptyDialogListener());
        builder.setView(serviceMessage);
        builder.create().show();
    }

    public AccessHelpClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
