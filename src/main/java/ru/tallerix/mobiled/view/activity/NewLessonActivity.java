/*
 * Screen for creating a lesson, where the teacher picks a date, a lesson number and a grade type.
 * Selections live in static fields of TeacherJournalState, which the listener classes wired here
 * receive through this activity. onCreate clears earlier selections and sets the date to today, or
 * to the value kept across recreation. It then fills two single-choice lists from
 * TeacherJournalState.lessonNumbers and gradeTypes and prepares a date picker set to today.
 * onSaveInstanceState saves the date under "currDate" so a recreated screen keeps it.
 */
package ru.tallerix.mobiled.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.listeners.LessonDateListener;
import app.listeners.NewLessonDialogClickListener;
import app.listeners.NewLessonSaveClickListener;
import app.listeners.NewLessonCloseClickListener;
import app.listeners.NewLessonColumnTypeClickListener;
import app.listeners.NewLessonNumberClickListener;

import app.cache.TeacherJournalState;
import app.cache.DateUtils;

import journal.LessonNumber;
import journal.GradeType;

import java.util.ArrayList;
import java.util.Calendar;

import ru.tallerix.mobiled.R;

@SuppressWarnings("ALL")
public class NewLessonActivity extends AppCompatActivity {

    public Context appContext;
    public ListView columnTypeList;
    public ListView lessonNumberList;
    public Button saveButton;
    public Button cancelButton;
    public static final int DEFAULT_POSITION = 0;

    public DatePickerDialog datePicker;
    public Button dateButton;

    /**
     * Static helper that makes the save button active, colouring it colorPrimary and setting its
     * label; the activity must already have run onCreate so saveButton is set.
     */
    public static void enableSaveButton(NewLessonActivity newLessonActivity) {
        newLessonActivity.saveButton.setEnabled(true);
        newLessonActivity.saveButton.setBackgroundColor(newLessonActivity.getResources().getColor(R.color.colorPrimary));
        newLessonActivity.saveButton.setText("СОХРАНИТЬ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_lesson);

        // Clears the date and both selections so nothing chosen on an earlier visit carries into
        // this one.
        TeacherJournalState.currentDate = "";
        TeacherJournalState.chosenLessonNumber = null;
        TeacherJournalState.chosenGradeType = null;

        appContext = getApplicationContext();
        ButterKnife.bind(this, getWindow().getDecorView());
        String date;
        // The emptiness test always holds after the reset above, so savedInstanceState alone
        // decides: null on a fresh start gives today's date, otherwise the saved "currDate" is
        // restored.
        if (TeacherJournalState.currentDate.equals("") && savedInstanceState == null) {
            date = DateUtils.getToday();
            TeacherJournalState.currentDate = date;
        } else if (savedInstanceState != null) {
            date = savedInstanceState.getString("currDate");
            TeacherJournalState.currentDate = date;
        }
        
        dateButton = (Button) findViewById(R.id.new_lesson_date);
        // The button label shows the current date chosen by the branch above.
        dateButton.setText(TeacherJournalState.currentDate);
        saveButton = (Button) findViewById(R.id.new_lesson_save);
        cancelButton = (Button) findViewById(R.id.new_lesson_cancel);
        lessonNumberList = (ListView) findViewById(R.id.lvLessonNumber);
        int i = 0;
        columnTypeList = (ListView) findViewById(R.id.lvColumnType);

        ArrayList<LessonNumber> lesson_numbers = TeacherJournalState.lessonNumbers;
        // The labels keep the order of TeacherJournalState.lessonNumbers, so list position i
        // stands for lessonNumbers.get(i). An empty source list gives an empty list view.
        String[] numbers = new String[lesson_numbers.size()];
        for (i = 0; i < lesson_numbers.size(); i++) {
            numbers[i] = lesson_numbers.get(i).value;
        }
        lessonNumberList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> numbersAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, numbers);
        lessonNumberList.setAdapter(numbersAdapter);

        ArrayList<GradeType> columnTypes = TeacherJournalState.gradeTypes;
        // Same position mapping as above: row i of the column type list stands for
        // gradeTypes.get(i).
        String[] columnTypeNames = new String[columnTypes.size()];
        for (i = 0; i < columnTypes.size(); i++) {
            columnTypeNames[i] = columnTypes.get(i).typeTitle;
        }
        columnTypeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> columnTypesAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, columnTypeNames);
        columnTypeList.setAdapter(columnTypesAdapter);

        // Every listener receives this activity so it can read and change the public fields and
        // the shared journal state.
        dateButton.setOnClickListener(new NewLessonDialogClickListener(this));

        saveButton.setOnClickListener(new NewLessonSaveClickListener(this));
        cancelButton.setOnClickListener(new NewLessonCloseClickListener(this));
        columnTypeList.setOnItemClickListener(new NewLessonColumnTypeClickListener(this));
        lessonNumberList.setOnItemClickListener(new NewLessonNumberClickListener(this));
        LessonDateListener lessonDateListener = new LessonDateListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Theme 0 uses the context's default dialog theme. Calendar months are zero-based, so
        // March is passed as 2, which DatePickerDialog also expects.
        datePicker = new DatePickerDialog(this,
                0,
                lessonDateListener, year, month, day);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "currDate" key that onCreate reads back.
        outState.putString("currDate", TeacherJournalState.currentDate);
    }


}
