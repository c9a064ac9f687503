/*
 * Form for editing one lesson topic from TeacherJournalState.markInfo.summaries, chosen by the
 * index that TopicsActivity passes under TopicsActivity.DEFAULT_INDEX. onCreate copies the topic
 * into the text fields and into the hours, lessonNumber, topicType and topicDate fields. It then
 * wires each picker, the lesson-type list and a date dialog to write their changes back into those
 * fields. Saving and closing are handled by TopicSaveClickListener and
 * TopicDetailsCloseClickListener, which receive the activity and its public state.
 */
package ru.tallerix.mobiled.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.TeacherJournalState;
import app.listeners.TopicDetailsCloseClickListener;
import app.listeners.TopicSaveClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import journal.LessonTopic;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.DecimalPicker;

public class TopicDetailsActivity extends AppCompatActivity {

    public Context appContext;

    public Button saveBtn;
    public Button cancelBtn;
    public DecimalPicker hoursPicker;
    public DecimalPicker numberPicker;
    public ListView lessonsTypesList;
    public EditText topicEdit;
    public EditText homeworkEdit;
    public Button dateButton;
    public DatePickerDialog datePicker;

    public LessonTopic topic;
    public String topicType = "";
    /**
     * Placeholder label shown on the date button while the topic has no day; it is replaced by a
     * dd.MM.yyyy string once a date is picked.
     */
    public String topicDate = "не выбрано";
    public String extraText = "";
    public int lessonNumber = 0;
    public double hours = 0;
    /**
     * The three lesson type labels. A label's position is its row in lessonsTypesList, while
     * topicType holds the label text itself.
     */
    public final ArrayList<String> lessonTypes = new ArrayList<String>(Arrays.asList("Обычное занятие", "Контрольная (проверочная) работа", "Диагностическая работа"));

    /**
     * Turns the save button on, recolours it and sets its label; onCreate does not call this, so
     * the button starts as the layout defines it.
     */
    public static void enableSaveButton(TopicDetailsActivity topicDetailsActivity) {
        topicDetailsActivity.saveBtn.setEnabled(true);
        topicDetailsActivity.saveBtn.setBackgroundColor(topicDetailsActivity.getResources().getColor(R.color.colorPrimary));
        topicDetailsActivity.saveBtn.setText("СОХРАНИТЬ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_topic_layout);
        appContext = getApplicationContext();

        saveBtn = (Button) findViewById(R.id.saveTopicBtn);
        cancelBtn = (Button) findViewById(R.id.cancelTopicBtn);
        hoursPicker = (DecimalPicker) findViewById(R.id.hoursTopicPicker);
        numberPicker = (DecimalPicker) findViewById(R.id.numberTopicPicker);
        lessonsTypesList = (ListView) findViewById(R.id.lessonTypes);
        topicEdit = (EditText) findViewById(R.id.new_topic_edit);
        homeworkEdit = (EditText) findViewById(R.id.homework_topic_edit);
        dateButton = (Button) findViewById(R.id.new_topic_date);

        // тема, выбранная в списке тем
        topic = TeacherJournalState.markInfo.summaries.get(getIntent().getIntExtra(TopicsActivity.DEFAULT_INDEX, 0));
        topicEdit.setText(topic.topicText);
        homeworkEdit.setText(topic.topicHomework);
        hours = topic.topicHours;
        // topicNumber is cast to int, which drops any fraction: 3.0 becomes 3.
        lessonNumber = (int) topic.topicNumber;
        topicType = topic.topicTypeName;
        // An empty day keeps the placeholder label.
        if (!topic.topicDay.equals("")) {
            topicDate = topic.topicDay;
        }

        // Hours allow fractions and show two decimals; the lesson number below is whole and shows
        // none.
        hoursPicker.setDoubleMode(true);
        hoursPicker.setFormat("%.2f");
        hoursPicker.setNumber(String.valueOf(hours));
        hoursPicker.setOnValueChangeListener(new DecimalPicker.ValueChangeListener() {
            @Override
            public void onValueChanged(DecimalPicker picker, double oldVal, double newVal) {
                // Only the activity field changes here; the loaded topic object is not touched.
                hours = newVal;
            }
        });

        numberPicker.setDoubleMode(false);
        numberPicker.setFormat("%.0f");
        numberPicker.setNumber(String.valueOf(lessonNumber));
        numberPicker.setOnValueChangeListener(new DecimalPicker.ValueChangeListener() {
            @Override
            public void onValueChanged(DecimalPicker picker, double oldVal, double newVal) {
                lessonNumber = (int) newVal;
            }
        });

        lessonsTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, lessonTypes);
        lessonsTypesList.setAdapter(adapter);
        // A type name that is not in the list, an empty one for example, leaves every row
        // unchecked while topicType still keeps that name.
        if (lessonTypes.indexOf(topicType) >= 0) {
            lessonsTypesList.setItemChecked(lessonTypes.indexOf(topicType), true);
        }
        lessonsTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                topicType = lessonTypes.get(position);
            }
        });

        dateButton.setText(topicDate);
        // The dialog opens on today's date, not on the topic's stored day.
        Calendar calendar = Calendar.getInstance();
        datePicker = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePickerDialog counts months from 0, hence the +1. For example, day 5 of month
                // 0 gives "05.01." followed by the four-digit year.
                topicDate = String.format("%02d", day) + "." + String.format("%02d", month + 1) + "." + String.valueOf(year);
                dateButton.setText(topicDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        saveBtn.setOnClickListener(new TopicSaveClickListener(this));
        cancelBtn.setOnClickListener(new TopicDetailsCloseClickListener(this));
    }
}
