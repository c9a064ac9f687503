/*
 * Checks under Robolectric how lessons and topics travel between the journal tab and the portal:
 * adding lesson columns, editing and deleting lessons, and listing, adding, editing and deleting
 * topics. Each test begins in openOwnJournal, which logs a teacher in through shared preferences,
 * clears the static journal state, waits for the tab's start-up replies and chooses the first
 * journal. Robolectric does not launch child screens, so start takes the next matching intent from
 * MainActivity and returns an ActivityController, and each caller decides whether to set it up,
 * recreate it or pause and resume it. Results are checked both in the views and in
 * TeacherJournalState, whose objects the screens edit in place.
 */
package ru.tallerix.mobiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.AppState;
import app.cache.TeacherJournalState;
import app.ui.TimetableFragment;
import journal.LessonColumn;
import journal.GradeInfo;
import journal.Journal;
import journal.SelectedPeriod;
import journal.LessonTopic;
import portal.PortalServer;
import ru.tallerix.mobiled.adapters.TopicItem;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;
import ru.tallerix.mobiled.view.activity.NewTopicActivity;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;
import ru.tallerix.mobiled.view.activity.TopicDetailsActivity;
import ru.tallerix.mobiled.view.activity.TopicsActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

/** The teacher's lesson columns and topics, reached from the journal tab as the app reaches them. */
public class LessonsJobsTest extends JobTest {

    /**
     * Rebuilt each time openJournal runs, so start always reads intents from the activity
     * currently in use.
     */
    private MainActivity main;
    private JournalFragment journal;

    /** Петрова's journal tab with 5А Математика (journal-1) chosen. */
    @Before
    public void openOwnJournal() {
        // Runs after JobTest.settle, so today's date is already set; the portal is not reset here,
        // which is why tests that change the timetable reset it themselves.
        openJournal("teacher-1", "Петрова Анна Ивановна");
        assertEquals("journal-1", TeacherJournalState.markInfo.guid);
    }

    /** A teacher session; the journal tab with the teacher's first journal chosen and its current period's grid built. */
    private void openJournal(String teacher, String name) {
        // commit writes synchronously, so the MainActivity built below reads this teacher.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_sys_guid", teacher).putString("user_name", name).putString("school_sysguid", "school-1")
                .putString("rolename", "Учитель").putString("school", "МОБУ СОШ №1").commit();
        // These statics survive between tests; clearing them makes the wait below depend on fresh
        // replies.
        TeacherJournalState.teacherGrades.clear();
        TeacherJournalState.gradeTypes.clear();
        TeacherJournalState.lessonNumbers.clear();
        TeacherJournalState.markInfo = new Journal();
        TeacherJournalState.chosenGrade = new GradeInfo();
        TeacherJournalState.journalPeriod = new SelectedPeriod();
        TeacherJournalState.canAddLesson = false;  // set again, with canDeleteLesson, by the portal's teacher rights
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_journal);
        journal = main.journalFragment;
        // Blocks until journals, grade types, lesson times and the add-lesson right have all
        // arrived, because chooseJournal needs the journal list.
        waitUntil(() -> TeacherJournalState.canAddLesson && !TeacherJournalState.teacherGrades.isEmpty()
                && !TeacherJournalState.gradeTypes.isEmpty() && !TeacherJournalState.lessonNumbers.isEmpty());
        chooseJournal();
    }

    /** The journal's select button and choose: the chosen journal loaded from the portal and its grid built. */
    private void chooseJournal() {
        journal.journalSelectButton.performClick();
        // Nothing is ticked in the chooser before pressing choose; for the first teacher this
        // loads journal-1.
        SelectJournalActivity select = start(SelectJournalActivity.class).setup().get();
        select.chooseButton.performClick();
        // The chooser finishing together with header cells appearing shows that the journal was
        // fetched and drawn.
        waitUntil(() -> select.isFinishing() && journal.jHatMarksSection.getChildCount() > 0);
    }

    @Test
    public void newLessonColumnIsPostedAndAddedToTheGrid() {
        int columns = journal.jHatMarksSection.getChildCount();
        LessonColumn first = TeacherJournalState.markInfo.courses.get(0);
        assertTrue(journal.addColumnBtn.isEnabled());
        journal.addColumnBtn.performClick();
        NewLessonActivity screen = start(NewLessonActivity.class).setup().get();
        // With nothing picked, the screen refuses with a toast and sends no request.
        screen.saveButton.performClick();
        assertEquals("Необходимо заполнить все поля!", ShadowToast.getTextOfLatestToast());

        // Same date as the first lesson, lesson number item 5 and column type item 1; the new
        // column lands right after the first one.
        String guid = saveLesson(screen, first.name, 5, 1);
        LessonColumn added = TeacherJournalState.markInfo.courses.get(1);
        assertEquals(guid, added.guid);
        assertEquals(first.name, added.name);
        // The chosen column type is kept in fullName.
        assertEquals("gt-2", added.fullName);
        assertEquals(columns + 1, journal.jHatMarksSection.getChildCount());
        TextView header = journal.jHatMarksSection.getChildAt(1).findViewById(R.id.journalDateValue);
        // The header shows only the first five characters of the date, the day and the month.
        assertEquals(first.name.substring(0, 5), header.getText().toString());

        // the same date and lesson number again: the portal refuses, the screen stays with its button enabled
        journal.addColumnBtn.performClick();
        // The controller is kept so that the screen can be recreated below.
        ActivityController<NewLessonActivity> rotated = start(NewLessonActivity.class).setup();
        pickDate(rotated.get().dateButton, first.name);
        NewLessonActivity again = rotated.recreate().get();  // the picked date outlives a rotation
        assertEquals(first.name, again.dateButton.getText().toString());
        click(again.lessonNumberList, 5);
        click(again.columnTypeList, 1);
        again.saveButton.performClick();
        // The button is disabled while the post is pending and enabled again when the refusal
        // comes back.
        assertFalse(again.saveButton.isEnabled());
        waitUntil(again.saveButton::isEnabled);
        assertEquals("На это время урок уже есть", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(columns + 1, journal.jHatMarksSection.getChildCount());
    }

    @Test
    public void aNewLessonBesideAnotherInTheTimetableShowsOnlyItsOwnCabinet() {
        try {
            journal.addColumnBtn.performClick();
            saveLesson(start(NewLessonActivity.class).setup().get(), JobTest.TODAY, 0, 0);  // 1st lesson, where 5А Русский язык (102) is
            TimetableFragment timetable = main.scheduleFragment;
            LinearLayout list = timetable.rootView.findViewById(R.id.timetable_lessons_list);
            // Clearing the cached days, then tapping another day and today again, forces today's
            // schedule to be fetched fresh with the new lesson in it.
            AppState.schedules.clear();
            timetable.dayButtons[2].performClick();
            timetable.dayButtons[3].performClick();
            // Five children: the heading plus four lessons, with the two lessons in the first slot
            // each showing only its own cabinet.
            waitUntil(() -> list.getChildCount() == 5);
            assertEquals("1 УРОК, 102", ((TextView) list.getChildAt(1).findViewById(R.id.teacher_lessonOrderTitle)).getText().toString());
            assertEquals("1 УРОК, 101", ((TextView) list.getChildAt(2).findViewById(R.id.teacher_lessonOrderTitle)).getText().toString());
        } finally {
            PortalServer.reset();
        }
    }

    @Test
    public void editedLessonIsPostedAndShowsWhenOpenedAgain() {
        LessonColumn lesson = TeacherJournalState.markInfo.courses.get(0);
        int topic = 0;
        while (!TeacherJournalState.markInfo.summaries.get(topic).topicSysGuid.equals("topic-4")) topic++;
        EditLessonActivity edit = openLesson(0);
        assertEquals(lesson.name, edit.dateText.getText().toString());
        assertEquals("5А", edit.gradesText.getText().toString());
        edit.homeworkEdit.setText("Повторить §3");
        // Choosing a topic appends its homework on a new line after the text typed above.
        click(edit.topicsList, topic);
        String homework = "Повторить §3\nВыучить таблицу квадратов";
        assertEquals(homework, edit.homeworkEdit.getText().toString());
        click(edit.gradeTypesList, 1);
        edit.saveButton.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Сохранено!", ShadowToast.getTextOfLatestToast());
        // The opened lesson object is updated in place: code holds the topic guid, fullName the
        // grade type, and shortName the homework.
        assertEquals("topic-4", lesson.code);
        assertEquals("gt-2", lesson.fullName);
        assertEquals(homework, lesson.shortName);

        EditLessonActivity again = openLesson(0);
        assertEquals(homework, again.homeworkEdit.getText().toString());
        assertEquals(topic, again.topicsList.getCheckedItemPosition());
        assertEquals(1, again.gradeTypesList.getCheckedItemPosition());

        // the journal loaded again from the portal has the lesson as saved
        chooseJournal();
        LessonColumn loaded = TeacherJournalState.markInfo.courses.get(0);
        assertEquals(lesson.guid, loaded.guid);
        assertEquals("topic-4", loaded.code);
        assertEquals("gt-2", loaded.fullName);
        assertEquals(homework, loaded.shortName);
    }

    @Test
    public void deletingALessonRemovesItsColumnWhenRightsAllow() {
        journal.addColumnBtn.performClick();
        // A second lesson on the first lesson's date, lesson number item 4, which places it in
        // column 1.
        String guid = saveLesson(start(NewLessonActivity.class).setup().get(), TeacherJournalState.markInfo.courses.get(0).name, 4, 0);
        int columns = journal.jHatMarksSection.getChildCount();
        EditLessonActivity edit = openLesson(1);
        assertEquals(guid, edit.currentLesson.guid);
        assertTrue(edit.deleteButton.isEnabled());
        edit.deleteButton.performClick();
        waitUntil(edit::isFinishing);
        // Deleting removes the column from both the header and the loaded lessons.
        assertEquals(columns - 1, journal.jHatMarksSection.getChildCount());
        for (LessonColumn c : TeacherJournalState.markInfo.courses) assertFalse(guid.equals(c.guid));

        openJournal("teacher-2", "Сидоров Игорь Павлович");  // the portal withholds his DELETE_LESSON right
        assertEquals("journal-3", TeacherJournalState.markInfo.guid);
        assertFalse(openLesson(0).deleteButton.isEnabled());
    }

    @Test
    public void topicsAreListedChosenDeletedAndOpened() {
        ActivityController<TopicsActivity> controller = openTopics();
        TopicsActivity topics = controller.get();
        int count = TeacherJournalState.markInfo.summaries.size();
        assertEquals(count, topics.container.getChildCount());
        assertEquals(TeacherJournalState.markInfo.summaries.get(0).topicText, title(topics, 0));

        // addTopic returns the last summary, which is the one the new-topic screen appended.
        LessonTopic own = addTopic(topics, "Тема для удаления");
        // Pausing and resuming makes the list redraw and pick up the added topic.
        controller.pause().resume();
        assertEquals(count + 1, topics.container.getChildCount());
        topics.findViewById(R.id.topicsSelectAllBtn).performClick();
        for (int i = 0; i < count + 1; i++) assertTrue(((TopicItem) topics.container.getChildAt(i)).chosen);
        // After select all, every original topic is unticked, so only the added topic is deleted.
        for (int i = 0; i < count; i++) topics.container.getChildAt(i).findViewById(R.id.selectionImage).performClick();
        topics.topicsDeleteBtn.performClick();
        // The delete button stays disabled until the portal's reply comes back.
        assertFalse(topics.topicsDeleteBtn.isEnabled());
        waitUntil(topics.topicsDeleteBtn::isEnabled);
        assertFalse(TeacherJournalState.markInfo.summaries.contains(own));
        assertEquals(count, topics.container.getChildCount());

        topics.container.getChildAt(1).performClick();
        TopicDetailsActivity details = start(TopicDetailsActivity.class).setup().get();
        assertEquals(TeacherJournalState.markInfo.summaries.get(1).topicText, details.topicEdit.getText().toString());
    }

    @Test
    public void newTopicIsPostedWithItsFieldsAndListed() {
        ActivityController<TopicsActivity> controller = openTopics();
        controller.get().findViewById(R.id.topicsNewBtn).performClick();
        NewTopicActivity screen = start(NewTopicActivity.class).setup().get();
        screen.topicEdit.setText("Обыкновенные дроби");
        screen.homeworkEdit.setText("№ 1–5");
        // Hours are typed with a comma decimal and read back as 1.5.
        screen.hoursPicker.setNumber("1,5");
        screen.numberPicker.setNumber("8");
        // The add button raises the number by one, from 8 to 9.
        screen.numberPicker.findViewById(R.id.add_btn).performClick();
        pickDate(screen.dateButton, "15.12.2026");
        // Item 1 of the lesson type list is the type whose name is checked below.
        click(screen.lessonsTypesList, 1);
        screen.saveBtn.performClick();
        waitUntil(screen::isFinishing);

        LessonTopic added = TeacherJournalState.markInfo.summaries.get(TeacherJournalState.markInfo.summaries.size() - 1);
        assertTrue(added.topicSysGuid.startsWith("topic"));
        assertEquals("Обыкновенные дроби", added.topicText);
        assertEquals("№ 1–5", added.topicHomework);
        assertEquals(1.5, added.topicHours, 0.001);
        assertEquals(9, added.topicNumber, 0.001);
        assertEquals("15.12.2026", added.topicDay);
        assertEquals("Контрольная (проверочная) работа", added.topicTypeName);
        controller.pause().resume();
        assertEquals("Обыкновенные дроби", title(controller.get(), controller.get().container.getChildCount() - 1));
    }

    @Test
    public void editedTopicIsPostedAndNeedsAName() {
        ActivityController<TopicsActivity> controller = openTopics();
        LessonTopic own = addTopic(controller.get(), "Тема для правки");
        controller.pause().resume();
        controller.get().container.getChildAt(controller.get().container.getChildCount() - 1).performClick();
        TopicDetailsActivity details = start(TopicDetailsActivity.class).setup().get();
        assertEquals("Тема для правки", details.topicEdit.getText().toString());

        // An empty name is refused with a toast before any request is sent.
        details.topicEdit.setText("");
        details.saveBtn.performClick();
        assertEquals("Необходимо заполнить название темы!", ShadowToast.getTextOfLatestToast());

        details.topicEdit.setText("Проверочная по дробям");
        details.homeworkEdit.setText("Повторить правила");
        click(details.lessonsTypesList, 2);
        details.saveBtn.performClick();
        // The button is disabled while the post is running; the screen finishes on success, and
        // the topic object is then edited in place.
        assertFalse(details.saveBtn.isEnabled());
        waitUntil(details::isFinishing);
        assertEquals("Проверочная по дробям", own.topicText);
        assertEquals("Повторить правила", own.topicHomework);
        assertEquals("Диагностическая работа", own.topicTypeName);
    }

    /** The activity the last click started, built from its intent. */
    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(type.getSimpleName() + " not started", intent != null);
        return Robolectric.buildActivity(type, intent);
    }

    /**
     * Clicking a header cell opens the edit screen for that column's lesson.
     */
    private EditLessonActivity openLesson(int column) {
        journal.jHatMarksSection.getChildAt(column).performClick();
        return start(EditLessonActivity.class).setup().get();
    }

    /**
     * The topics list is reached from the first lesson's edit screen.
     */
    private ActivityController<TopicsActivity> openTopics() {
        openLesson(0).editTopicsButton.performClick();
        return start(TopicsActivity.class).setup();
    }

    /** Fills the new-lesson screen, saves and waits for the column; returns its guid. */
    private String saveLesson(NewLessonActivity screen, String date, int number, int columnType) {
        // Copies the lessons before saving and diffs them afterwards to find exactly one new
        // column; removeAll matches entries by equals.
        ArrayList<LessonColumn> before = new ArrayList<>(TeacherJournalState.markInfo.courses);
        pickDate(screen.dateButton, date);
        click(screen.lessonNumberList, number);
        click(screen.columnTypeList, columnType);
        screen.saveButton.performClick();
        waitUntil(screen::isFinishing);
        ArrayList<LessonColumn> added = new ArrayList<>(TeacherJournalState.markInfo.courses);
        added.removeAll(before);
        assertEquals(1, added.size());
        return added.get(0).guid;
    }

    private LessonTopic addTopic(TopicsActivity topics, String name) {
        topics.findViewById(R.id.topicsNewBtn).performClick();
        NewTopicActivity screen = start(NewTopicActivity.class).setup().get();
        screen.topicEdit.setText(name);
        screen.saveBtn.performClick();
        waitUntil(screen::isFinishing);
        return TeacherJournalState.markInfo.summaries.get(TeacherJournalState.markInfo.summaries.size() - 1);
    }

    /**
     * Opens the date dialog and sets a dd.MM.yyyy string; updateDate takes a zero-based month, so
     * 1 is subtracted from the month field, for example 12 becomes 11.
     */
    private static void pickDate(TextView dateButton, String date) {
        dateButton.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = date.split("\\.");
        dialog.updateDate(Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the dialog's result reaches the button before its text is checked against the
        // same string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date, dateButton.getText().toString());
    }

    /**
     * The item view is built through the adapter so the list's item listener gets a real view.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reads a topic row's title, with rows in the order the container holds them.
     */
    private static String title(TopicsActivity topics, int row) {
        return ((TextView) topics.container.getChildAt(row).findViewById(R.id.topicItemName)).getText().toString();
    }
}
