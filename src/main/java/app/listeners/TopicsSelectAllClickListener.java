/*
 * Marks every topic row on the topics screen as chosen and gives each row its selected background.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.TopicItem;
import ru.tallerix.mobiled.view.activity.TopicsActivity;

public class TopicsSelectAllClickListener implements View.OnClickListener {

    public final TopicsActivity activity;

    @Override
    public void onClick(View view) {
        // highlight all topics
        int childsCount = activity.container.getChildCount();
        // Every child of the container is assumed to be a topic item with a selection image inside
        // it.
        for(int i = 0; i < childsCount; i++){
            TopicItem topic = (TopicItem) activity.container.getChildAt(i);
            ImageButton selection = topic.findViewById(R.id.selectionImage);

            // The chosen flag is what the delete listener reads; the background change is only
            // visual.
            topic.setChosen(true);
            selection.setBackground(activity.getResources().getDrawable(R.drawable.topic_selection));
        }
    }

    public TopicsSelectAllClickListener(TopicsActivity activity) {
        this.activity = activity;
    }
}
