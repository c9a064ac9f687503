/*
 * Shows the activity's prepared date picker dialog on click. The dialog must already be stored in
 * datePicker, or this throws NullPointerException.
 */
package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;

public class NewTopicPickerShowListener implements View.OnClickListener {

    public final NewTopicActivity activity;

    @Override
    public void onClick(View view) {
        activity.datePicker.show();
    }

    public NewTopicPickerShowListener(NewTopicActivity activity) {
        this.activity = activity;
    }
}
