/*
 * Stores the topic a user taps as the activity's selectedTopic, taking it from
 * activity.lessonTypes at the tapped position, so the list must follow that order.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import ru.tallerix.mobiled.view.activity.NewTopicActivity;

public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final NewTopicActivity activity;

    public TopicItemClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedTopic = activity.lessonTypes.get(position);
    }
}
