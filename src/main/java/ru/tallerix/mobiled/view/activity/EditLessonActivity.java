/*
 * Lets a teacher edit one journal lesson. It shows the lesson's date, subject, grade name and
 * homework, a single-choice list of topics, a single-choice list of grade types, and buttons to
 * save, cancel, delete and edit topics; every listener receives this activity. onCreate loads the
 * lesson chosen by the intent index from TeacherJournalState.markInfo and closes the screen if
 * that fails. onResume rebuilds the topic list, preselects the topic and grade type stored on the
 * lesson, and rewrites the homework text for the matched topic.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.cache.TeacherJournalState;
import app.cache.UserSession;
import app.listeners.EditLessonCloseListener;
import app.listeners.EditLessonDeleteListener;
import app.listeners.EditLessonGradeTypesTouchListener;
import app.listeners.EditLessonItemClickListener;
import app.listeners.EditLessonSaveListener;
import app.listeners.EditLessonSelectListener;
import app.listeners.EditLessonTopicsListener;
import app.listeners.EditLessonTopicsTouchListener;

import java.util.ArrayList;

import journal.LessonColumn;
import journal.GradeType;
import journal.LessonTopic;

import ru.tallerix.mobiled.R;

public class EditLessonActivity extends AppCompatActivity {

    public Context context;

    /**
     * Intent extra key holding the lesson's position in markInfo.courses.
     */
    public static final String DEFAULT_INDEX = "indexLesson";

    /**
     * This is markInfo.summaries itself, set in loadLesson, so indices found in summaries address
     * this list.
     */
    public ArrayList<LessonTopic> journalTopics;

    public LessonColumn currentLesson = null;
    /**
     * Must be set before insertTopic runs, because that method reads its homework text.
     */
    public LessonTopic selectedTopic = null;
    public GradeType selectedGradeType = null;

    public Button saveButton;
    public Button cancelButton;
    public Button deleteButton;
    public Button editTopicsButton;
    public ListView topicsList;
    public ListView gradeTypesList;
    public EditText homeworkEdit;
    public TextView dateText;
    public TextView subjectText;
    public TextView teacherText;
    public TextView gradesText;
    public TextView cabinetText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lesson_edit_layout);

        LayoutInflater inflater;

        context = getApplicationContext();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ButterKnife is bound, but every view below is still looked up by hand.
        ButterKnife.bind(this, getWindow().getDecorView());

        saveButton = (Button) findViewById(R.id.saveLessonBtn);
        cancelButton = (Button) findViewById(R.id.cancelLessonBtn);
        deleteButton = (Button) findViewById(R.id.deleteLessonBtn);
        editTopicsButton = (Button) findViewById(R.id.editTopicsBtn);

        topicsList = (ListView) findViewById(R.id.lvTopics);
        gradeTypesList = (ListView) findViewById(R.id.lvGradeTypes);

        homeworkEdit = (EditText) findViewById(R.id.homework_edit);

        dateText = (TextView) findViewById(R.id.lessonDateTitle);
        subjectText = (TextView) findViewById(R.id.lessonSubjectTitle);
        teacherText = (TextView) findViewById(R.id.lessonTeacherTitle);
        gradesText = (TextView) findViewById(R.id.lessonGradesTitle);
        cabinetText = (TextView) findViewById(R.id.lessonCabinetTitle);

        int index;
        // Any failure here, such as missing extras or an index outside courses, shows a toast and
        // closes the screen. The return stops the setup below from running without a lesson.
        try {
            Bundle bundle = getIntent().getExtras();
            index = bundle.getInt(DEFAULT_INDEX);

            loadLesson(index);
        } catch(Exception e) {

            Toast toast = Toast.makeText(context, "Ошибка выбора урока", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            Log.d("exc", "" + e.getLocalizedMessage());
            return;
        }

        // Заполняем список типов оценок

        String[] s = new String[TeacherJournalState.gradeTypes.size()];

        // Titles are copied in the order of TeacherJournalState.gradeTypes, so a list position
        // equals an index into that list; onResume relies on this.
        int i = 0;
        for(GradeType p : TeacherJournalState.gradeTypes) {
            s[i++] = p.typeTitle;
        }

        gradeTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, s);

        gradeTypesList.setAdapter(adapter);

        // journalTopics was set by loadLesson above.
        fillTopics(journalTopics);

        gradeTypesList.setOnTouchListener(new EditLessonGradeTypesTouchListener(this));
        topicsList.setOnTouchListener(new EditLessonTopicsTouchListener(this));
        saveButton.setOnClickListener(new EditLessonSaveListener(this));
        editTopicsButton.setOnClickListener(new EditLessonTopicsListener(this));
        cancelButton.setOnClickListener(new EditLessonCloseListener(this));
        deleteButton.setOnClickListener(new EditLessonDeleteListener(this));
        topicsList.setOnItemClickListener(new EditLessonItemClickListener(this));
        gradeTypesList.setOnItemClickListener(new EditLessonSelectListener(this));

        // Without delete permission the button is greyed out and disabled, with the standard
        // label.
        if(TeacherJournalState.canDeleteLesson == false) {
            disableDeleteButton("УДАЛИТЬ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        fillTopics(journalTopics);

        int selectIndex = -1;

        // An empty code means no topic is stored. Otherwise the matching summary becomes the
        // selected topic and insertTopic merges its homework into the text. Running this again is
        // idempotent: "Read" plus topic homework "Ex 7" becomes "Read\nEx 7" on the first resume
        // and stays the same on the next.
        if(!currentLesson.code.equals("")) {
            selectIndex = TeacherJournalState.markInfo.findTopicIndex(currentLesson.code);
            if(selectIndex >= 0) {
                selectedTopic = journalTopics.get(selectIndex);
                topicsList.setItemChecked(selectIndex, true);
                topicsList.smoothScrollToPosition(selectIndex);
                insertTopic();
            }
        }

        selectIndex = -1;

        // The grade type is matched by the lesson's fullName. The index found addresses
        // gradeTypes, the same order used to fill the list in onCreate.
        if(!currentLesson.fullName.equals("")) {
            selectIndex = TeacherJournalState.markInfo.findGradeTypeIndex(currentLesson.fullName);
            if(selectIndex >= 0) {
                selectedGradeType = TeacherJournalState.gradeTypes.get(selectIndex);
                gradeTypesList.setItemChecked(selectIndex, true);
                gradeTypesList.smoothScrollToPosition(selectIndex);
            }
        }
    }

    /**
     * Puts the selected topic's homework at the end of the homework text. If the text already ends
     * with any known topic's homework, that part is replaced, so switching topics does not stack
     * them.
     */
    public final void insertTopic() {
        String msg = homeworkEdit.getText().toString();

        boolean contains = false;
        String newMsg = "";

        // Only the first occurrence found by indexOf is compared with the end of the text, and
        // empty homework strings are skipped.
        for (LessonTopic s : TeacherJournalState.markInfo.summaries) {

            int index = msg.indexOf(s.topicHomework);

            if (index != -1) {
                if (!s.topicHomework.equals("")) {
                    // Example: the text "Read p.5\nEx 3" has length 13, and the known homework "Ex
                    // 3" is found at 9 = 13 - 4. The prefix "Read p.5\n" is kept and the selected
                    // homework is appended.
                    if (index == msg.length() - s.topicHomework.length()) {
                        contains = true;
                        newMsg = msg.substring(0, index);
                        if (newMsg.length() > 0) {

                            boolean newline = false;
                            // A newline is added only when the kept text does not already end with
                            // one, so each topic stays on its own line.
                            String newlineCheckString = newMsg.substring(newMsg.length() - 1);
                            if(newlineCheckString.equals("\n")) {
                                newline = true;
                            }
                            if(newline == false) {
                                newMsg += "\n";
                            }
                            newMsg += selectedTopic.topicHomework;
                        } else {
                            newMsg += selectedTopic.topicHomework;
                        }
                        // The first trailing match ends the search.
                        break;
                    }
                }
            }
        }

        // When no known homework ends the text, the selected one is appended, after a newline if
        // the text is non-empty and doesn't end with one. Empty text becomes just that homework.
        if(contains == false) {
            newMsg = msg;
            if (msg.length() > 0) {

                boolean newline = false;
                String newlineCheckString = msg.substring(msg.length() - 1);
                if(newlineCheckString.equals("\n")) {
                    newline = true;
                }
                if(newline == false) {
                    newMsg += "\n";
                }
                newMsg += selectedTopic.topicHomework;
            } else {
                newMsg += selectedTopic.topicHomework;
            }
        }
        homeworkEdit.setText(newMsg);
    }

    /**
     * Loads the lesson at the given position in markInfo.courses into the header texts and the
     * homework field. A position at or past the end throws IndexOutOfBoundsException, which
     * onCreate catches; journalTopics is set even in that case.
     */
    public final void loadLesson(int index) {
        journalTopics = TeacherJournalState.markInfo.summaries;
        if (TeacherJournalState.markInfo.courses.size() > index) {
            currentLesson = TeacherJournalState.markInfo.courses.get(index);

            // The lesson's name fills the date line and its shortName fills the homework field;
            // the cabinet is always shown as not given.
            dateText.setText(currentLesson.name);
            subjectText.setText(TeacherJournalState.markInfo.name);
            gradesText.setText(TeacherJournalState.chosenGrade.gradeName);
            teacherText.setText(UserSession.fullName);
            cabinetText.setText("не указан");
            homeworkEdit.setText(currentLesson.shortName);
        } else {
            throw new IndexOutOfBoundsException("Нет урока с номером " + index);
        }
    }

    /**
     * Builds a new single-choice adapter of topic texts, in list order, on every call; setting it
     * drops the previously checked item.
     */
    public final void fillTopics(ArrayList<LessonTopic> topics) {
        String[] s = new String[topics.size()];

        int i = 0;
        for (LessonTopic l : topics) {
            s[i++] = l.topicText;
        }

        topicsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, s);

        topicsList.setAdapter(adapter);
    }

    /**
     * Restores the enabled state, the active color and the standard label that disableDeleteButton
     * changes.
     */
    public static void enableDeleteButton(EditLessonActivity activity) {
        activity.deleteButton.setEnabled(true);
        activity.deleteButton.setBackgroundColor(activity.getResources().getColor(R.color.colorDate));
        activity.deleteButton.setText("УДАЛИТЬ");
    }

    /**
     * Disables deletion and shows the given text on the button in the inactive color.
     */
    public final void disableDeleteButton(String text) {
        deleteButton.setEnabled(false);
        deleteButton.setBackgroundColor(getResources().getColor(R.color.inactiveRed));
        deleteButton.setText(text);
    }

    /**
     * Re-enables saving with the primary color and the standard label.
     */
    public static void enableSaveButton(EditLessonActivity me) {
        me.saveButton.setEnabled(true);
        me.saveButton.setBackgroundColor(me.getResources().getColor(R.color.colorPrimary));
        me.saveButton.setText("СОХРАНИТЬ");
    }
}
