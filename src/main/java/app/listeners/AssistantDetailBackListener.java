/*
 * Routes a click on its view to the assistant detail screen's onBackPressed. The system back key
 * calls the same method, so both paths behave alike.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.AssistantDetailActivity;

public class AssistantDetailBackListener implements View.OnClickListener {

    public final AssistantDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public AssistantDetailBackListener(AssistantDetailActivity activity) {
        this.activity = activity;
    }
}
