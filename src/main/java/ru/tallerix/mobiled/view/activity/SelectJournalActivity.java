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

import app.cache.AppState2;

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
        handler = new Handler();

        loadClassAndSubjects();
        classesList.setOnItemClickListener(new JournalItemClickListener(this));
        chooseButton.setOnClickListener(new SelectJournalLoadClickListener(this));
        cancelButton.setOnClickListener(new SelectJournalBackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadClassAndSubjects();
    }

    public final void restoreCheckedClass() {
        if (!AppState2.dayInfo.isNameEmpty()) {
            for (int i = 0; i < classesList.getAdapter().getCount(); i++) {
                if (AppState2.dayInfo.gradeName.equals(classesList.getAdapter().getItem(i).toString()))
                    classesList.setItemChecked(i, true);
            }
        }
    }

    public final void loadClassAndSubjects() {
        GradeInfo gradeInfo;

        if (AppState2.dayInfo.isNameEmpty()
                || AppState2.markInfo.isGuidEmpty()) {
            if (AppState2.days.size() > 0) {
                gradeInfo = AppState2.days.get(DEFAULT_POSITION);
                AppState2.dayInfo = gradeInfo;
                fillClassList(AppState2.days);
                restoreCheckedClass();
                selectSubject(DEFAULT_POSITION, gradeInfo.journals);
            }
        } else {
            if (AppState2.days.size() > 0) {
                fillClassList(AppState2.days);
                restoreCheckedClass();
                ArrayList<Journal> subjects = AppState2.dayInfo.journals;
                int currentSubject = DEFAULT_POSITION;
                for (int i = 0; i < subjects.size(); i++) {
                    Journal subject = subjects.get(i);
                    if (AppState2.markInfo.name.equals(subject.name)) {
                        currentSubject = i;
                        break;
                    }
                }
                selectSubject(currentSubject, AppState2.dayInfo.journals);
            }
        }
    }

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

    public final void selectSubject(int num, ArrayList<Journal> subjs) {
        if (num < subjs.size()) {
            AppState2.markInfo = subjs.get(num);
            fillSubjectList(subjs);

            if (!AppState2.markInfo.isGuidEmpty()) {
                for (int i = 0; i < subjectsList.getAdapter().getCount(); i++) {
                    if (AppState2.markInfo.name.equals(subjectsList.getAdapter().getItem(i).toString())) {
                        subjectsList.setItemChecked(i, true);
                    }
                }
            }
        }
    }
}
