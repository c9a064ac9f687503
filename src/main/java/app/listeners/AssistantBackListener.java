/*
 * Routes a click on its view to the assistant screen's onBackPressed. The system back key calls
 * the same method, so whatever that screen does on back also happens here.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.AssistantActivity;

public class AssistantBackListener implements View.OnClickListener {

    public final AssistantActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public AssistantBackListener(AssistantActivity activity) {
        this.activity = activity;
    }
}
