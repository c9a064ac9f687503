/*
 * Form for adding a topic. It has two DecimalPickers, one for hours with two decimals and one for
 * a whole-number value, and a single-choice list of three fixed lesson types. It also has text
 * fields for the topic and the homework, and a date button that reads "не выбрано" until a date is
 * chosen. The public fields hold the selections and are shared with the listener classes, each
 * built with this activity. The date picker dialog starts at today's date.
 */
package ru.tallerix.mobiled.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.TopicItemClickListener;
import app.listeners.NewTopicHoursListener;
import app.listeners.NewTopicNumberListener;
import app.listeners.NewTopicDateListener;
import app.listeners.NewTopicListTouchListener;
import app.listeners.NewTopicPickerShowListener;
import app.listeners.NewTopicSaveListener;
import app.listeners.NewTopicCancelListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.DecimalPicker;

@SuppressWarnings({"ALL", "DefaultFileTemplate"})
public class NewTopicActivity extends AppCompatActivity {

    public Context appContext;

    // Filled by ButterKnife.bind in onCreate through NewTopicActivity_ViewBinding; the other
    // @BindView fields below work the same way.
    @BindView(R.id.saveTopicBtn)
    public Button saveBtn;

    @BindView(R.id.cancelTopicBtn)
    public Button cancelBtn;

    public DecimalPicker hoursPicker;
    public DecimalPicker numberPicker;

    @BindView(R.id.lessonTypes)
    public ListView lessonsTypesList;

    @BindView(R.id.new_topic_edit)
    public EditText topicEdit;

    @BindView(R.id.homework_topic_edit)
    public EditText homeworkEdit;

    public Button dateButton;
    public DatePickerDialog datePicker;

    // Start values before the user chooses anything: empty date and topic, the first lesson type
    // and zero hours.
    public String selectedDate = "";
    public String selectedTopic = "";
    public String noSelectionText = "";
    public int selectedLessonIndex = 0;
    public double hours = 0;
    // The list positions 0 to 2 come from this order, so a click on the second row refers to
    // lessonTypes.get(1).
    public final ArrayList<String> lessonTypes = new ArrayList<String>(Arrays.asList("Обычное занятие", "Контрольная (проверочная) работа", "Диагностическая работа"));

    // Static helper that makes saveBtn active and coloured colorPrimary; it needs onCreate to have
    // bound saveBtn first.
    public static void enableSaveButton(NewTopicActivity newTopicActivity) {
        newTopicActivity.saveBtn.setEnabled(true);
        newTopicActivity.saveBtn.setBackgroundColor(newTopicActivity.getResources().getColor(R.color.colorPrimary));
        newTopicActivity.saveBtn.setText("СОХРАНИТЬ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_topic_layout);
        appContext = getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must come after setContentView, because the required views are looked up in the
        // inflated layout and binding fails if they are missing.
        ButterKnife.bind(this, getWindow().getDecorView());
        hoursPicker = (DecimalPicker) findViewById(R.id.hoursTopicPicker);
        numberPicker = (DecimalPicker) findViewById(R.id.numberTopicPicker);
        dateButton = (Button) findViewById(R.id.new_topic_date);

        // With double mode and "%.2f" the hours show as decimals, so a value of 1.5 reads "1.50".
        hoursPicker.setDoubleMode(true);
        hoursPicker.setFormat("%.2f");
        hoursPicker.setOnValueChangeListener(new NewTopicHoursListener(this));

        // The number picker uses whole values, and "%.0f" shows 3.0 as "3".
        numberPicker.setDoubleMode(false);
        numberPicker.setFormat("%.0f");
        numberPicker.setOnValueChangeListener(new NewTopicNumberListener(this));

        lessonsTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, lessonTypes);
        lessonsTypesList.setAdapter(adapter);
        lessonsTypesList.setOnTouchListener(new NewTopicListTouchListener(this));

        dateButton.setOnClickListener(new NewTopicPickerShowListener(this));

        saveBtn.setOnClickListener(new NewTopicSaveListener(this));
        cancelBtn.setOnClickListener(new NewTopicCancelListener(this));
        lessonsTypesList.setOnItemClickListener(new TopicItemClickListener(this));

        // Both the button and noSelectionText hold the placeholder, so listeners can compare
        // against noSelectionText.
        noSelectionText = "не выбрано";
        dateButton.setText(noSelectionText);
        NewTopicDateListener topicDateListener = new NewTopicDateListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Theme 0 means the default dialog theme. The dialog opens at today with a zero-based
        // month, and picks go to topicDateListener.
        datePicker = new DatePickerDialog(this,
                0, 
                topicDateListener, year, month, day);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
