/*
 * Lists the journal's lesson topics from TeacherJournalState.markInfo.summaries. The list is
 * rebuilt in onResume, so edits made on TopicDetailsActivity show up on return. Each row remembers
 * its position in that list: tapping the row opens TopicDetailsActivity with that position, and
 * tapping its selection image toggles the row's chosen flag. The back, select-all, new-topic and
 * delete buttons are handled by listener classes that receive this activity.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.TeacherJournalState;
import app.listeners.NewTopicClickListener;
import app.listeners.TopicsBackClickListener;
import app.listeners.TopicsDeleteClickListener;
import app.listeners.TopicsSelectAllClickListener;

import journal.LessonTopic;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.TopicItem;

public class TopicsActivity extends AppCompatActivity {

    public Context appContext;
    public LayoutInflater inflater;

    /**
     * Intent extra key for the topic index, read back by TopicDetailsActivity.
     */
    public static final String DEFAULT_INDEX = "indexTopic";

    public ViewGroup container;
    public Button backBtn;
    public Button selectAllBtn;
    public Button newTopicBtn;
    public Button topicsDeleteBtn;

    /**
     * Switches the delete button on, recolours it and sets its label; onCreate leaves the button
     * as the layout sets it.
     */
    public static void enableDeleteButton(TopicsActivity activity) {
        activity.topicsDeleteBtn.setEnabled(true);
        activity.topicsDeleteBtn.setBackgroundColor(activity.getResources().getColor(R.color.colorDate));
        activity.topicsDeleteBtn.setText("УДАЛИТЬ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics_layout);

        appContext = getApplicationContext();
        inflater = LayoutInflater.from(this);

        container = (ViewGroup) findViewById(R.id.topicsContainer);
        backBtn = (Button) findViewById(R.id.topicsBackBtn);
        selectAllBtn = (Button) findViewById(R.id.topicsSelectAllBtn);
        newTopicBtn = (Button) findViewById(R.id.topicsNewBtn);
        topicsDeleteBtn = (Button) findViewById(R.id.topicsDeleteBtn);

        backBtn.setOnClickListener(new TopicsBackClickListener(this));
        selectAllBtn.setOnClickListener(new TopicsSelectAllClickListener(this));
        newTopicBtn.setOnClickListener(new NewTopicClickListener(this));
        topicsDeleteBtn.setOnClickListener(new TopicsDeleteClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running this here rather than in onCreate rebuilds the rows each time the screen returns
        // to the front.
        fillTopics();
    }

    // Одна строка на каждую тему журнала, в том же порядке, что и TeacherJournalState.markInfo.summaries
    public final void fillTopics() {
        // Without this, each resume would append a second copy of every row.
        container.removeAllViews();

        for (int i = 0; i < TeacherJournalState.markInfo.summaries.size(); i++) {
            LessonTopic summary = TeacherJournalState.markInfo.summaries.get(i);
            // Inflated without attaching so that addView at the end adds it exactly once; declared
            // final so the click handlers below can reach it.
            final TopicItem item = (TopicItem) inflater.inflate(R.layout.topic_item, container, false);
            item.setIndex(i);

            TextView title = item.findViewById(R.id.topicItemName);
            title.setText(summary.topicText);

            final ImageButton selection = item.findViewById(R.id.selectionImage);
            selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the image are flipped together, so the drawable always matches
                    // the flag: topic_selection when chosen, topic_no_selection otherwise.
                    item.setChosen(!item.chosen);
                    selection.setBackground(getResources().getDrawable(
                            item.chosen ? R.drawable.topic_selection : R.drawable.topic_no_selection));
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, TopicDetailsActivity.class);
                    // TopicDetailsActivity looks the topic up by this position, so it points at
                    // the right topic only while summaries keeps the order it had when the rows
                    // were built.
                    intent.putExtra(DEFAULT_INDEX, item.getIndex());
                    startActivity(intent);
                }
            });

            container.addView(item);
        }
    }
}
