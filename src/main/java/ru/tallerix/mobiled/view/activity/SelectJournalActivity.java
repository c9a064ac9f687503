/*
 * Lets a teacher choose a class and one of its subject journals from two single-choice lists,
 * using TeacherJournalState.teacherGrades, chosenGrade and markInfo. loadClassAndSubjects runs in
 * onCreate and again in onResume. With no chosen class name or no subject guid it selects the
 * first class and its first journal. Otherwise it keeps the chosen class and finds the journal
 * whose name matches markInfo. Class clicks and the choose and cancel buttons go to listener
 * classes built with this activity.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.listeners.JournalItemClickListener;
import app.listeners.SelectJournalLoadClickListener;
import app.listeners.SelectJournalBackListener;

import java.util.ArrayList;

import ru.tallerix.mobiled.R;

import app.cache.TeacherJournalState;

import journal.GradeInfo;
import journal.Journal;

@SuppressWarnings({"ALL", "DefaultFileTemplate"})
public class SelectJournalActivity extends AppCompatActivity {
    public Context appContext;

    public Button chooseButton;
    public Button cancelButton;
    public ListView classesList;
    public ListView subjectsList;
    public static final int DEFAULT_POSITION = 0;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_journal);
       
        appContext = getApplicationContext();
        ButterKnife.bind(this, getWindow().getDecorView());
        chooseButton = (Button) findViewById(R.id.select_journal_choose);
        classesList = (ListView) findViewById(R.id.lvClasses);
        subjectsList = (ListView) findViewById(R.id.lvSubjects);
        cancelButton = (Button) findViewById(R.id.select_journal_cancel);
        // Created on the UI thread, so this Handler posts to the main thread's looper.
        handler = new Handler();

        loadClassAndSubjects();
        classesList.setOnItemClickListener(new JournalItemClickListener(this));
        chooseButton.setOnClickListener(new SelectJournalLoadClickListener(this));
        cancelButton.setOnClickListener(new SelectJournalBackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so on first start the lists are built twice, once from
        // onCreate and once here.
        loadClassAndSubjects();
    }

    // Checks each class row whose text equals chosenGrade.gradeName. In single-choice mode a later
    // duplicate name takes over the check.
    public final void restoreCheckedClass() {
        if (!TeacherJournalState.chosenGrade.isNameEmpty()) {
            for (int i = 0; i < classesList.getAdapter().getCount(); i++) {
                if (TeacherJournalState.chosenGrade.gradeName.equals(classesList.getAdapter().getItem(i).toString()))
                    classesList.setItemChecked(i, true);
            }
        }
    }

    public final void loadClassAndSubjects() {
        GradeInfo gradeInfo;

        // The default path runs when either the class name or the subject guid is empty.
        if (TeacherJournalState.chosenGrade.isNameEmpty()
                || TeacherJournalState.markInfo.isGuidEmpty()) {
            // With no teacher grades, neither list is filled and the chosen state stays as it was.
            if (TeacherJournalState.teacherGrades.size() > 0) {
                // chosenGrade is set before the list is checked, so restoreCheckedClass marks the
                // first row if its name is not empty.
                gradeInfo = TeacherJournalState.teacherGrades.get(DEFAULT_POSITION);
                TeacherJournalState.chosenGrade = gradeInfo;
                fillClassList(TeacherJournalState.teacherGrades);
                restoreCheckedClass();
                selectSubject(DEFAULT_POSITION, gradeInfo.journals);
            }
        } else {
            if (TeacherJournalState.teacherGrades.size() > 0) {
                fillClassList(TeacherJournalState.teacherGrades);
                restoreCheckedClass();
                ArrayList<Journal> subjects = TeacherJournalState.chosenGrade.journals;
                int currentSubject = DEFAULT_POSITION;
                // Finds the subject by name, falling back to position 0. For example, with
                // journals [Math, Physics] and markInfo.name "Physics", currentSubject becomes 1.
                for (int i = 0; i < subjects.size(); i++) {
                    Journal subject = subjects.get(i);
                    if (TeacherJournalState.markInfo.name.equals(subject.name)) {
                        currentSubject = i;
                        break;
                    }
                }
                selectSubject(currentSubject, TeacherJournalState.chosenGrade.journals);
            }
        }
    }

    // Each call builds a new adapter, which drops any checked row, so the check has to be restored
    // afterwards.
    public final void fillClassList(ArrayList<GradeInfo> classes) {
        String[] classesNames = new String[classes.size()];

        for (int i = 0; i < classes.size(); i++) {
            classesNames[i] = classes.get(i).gradeName;
        }
        classesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, classesNames);
        classesList.setAdapter(arrayAdapter);

    }

    // Row i shows subjects.get(i).name, keeping the same order as the journal list.
    public final void fillSubjectList(ArrayList<Journal> subjects) {
        String[] subjectsNames = new String[subjects.size()];
        for (int i = 0; i < subjects.size(); i++) {
            subjectsNames[i] = subjects.get(i).name;
        }
        subjectsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, subjectsNames);
        subjectsList.setAdapter(arrayAdapter);
    }

    // Does nothing when num is outside subjs. For example, an empty journal list with num 0 leaves
    // markInfo and the subject list unchanged.
    public final void selectSubject(int num, ArrayList<Journal> subjs) {
        if (num < subjs.size()) {
            // markInfo is replaced before the list is filled, so the check below compares rows
            // against the new subject.
            TeacherJournalState.markInfo = subjs.get(num);
            fillSubjectList(subjs);

            // A subject with an empty guid leaves every row unchecked.
            if (!TeacherJournalState.markInfo.isGuidEmpty()) {
                for (int i = 0; i < subjectsList.getAdapter().getCount(); i++) {
                    if (TeacherJournalState.markInfo.name.equals(subjectsList.getAdapter().getItem(i).toString())) {
                        subjectsList.setItemChecked(i, true);
                    }
                }
            }
        }
    }
}
