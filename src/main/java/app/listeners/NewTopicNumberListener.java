/*
 * Copies the decimal picker's value into the topic screen's selectedLessonIndex, which the topic
 * save sends as "number".
 */
package app.listeners;

import ru.tallerix.mobiled.adapters.DecimalPicker;
import ru.tallerix.mobiled.view.activity.NewTopicActivity;

public class NewTopicNumberListener implements DecimalPicker.ValueChangeListener {
    private final NewTopicActivity activity;

    public NewTopicNumberListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(DecimalPicker picker, double oldVal, double newVal) {
        // The cast truncates, e.g. 3.9 becomes 3.
        activity.selectedLessonIndex = (int) newVal;
    }
}
