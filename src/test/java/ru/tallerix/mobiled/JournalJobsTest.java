/*
 * Drives MainActivity under Robolectric through the teacher's timetable tab, the journal tab, the
 * journal chooser, the period picker and the mark screen, and checks both the views and the
 * TeacherJournalState that the app fills from the portal server. Every test starts in
 * teacherSession, which resets the portal, writes a teacher login into the default shared
 * preferences and empties the static journal state, because those statics outlive a single test in
 * one JVM. The helpers build on one another: openJournalTab, then openJournal, then choosePeriod,
 * and each one blocks in waitUntil until the grid and the state agree. Robolectric records started
 * activities without launching them, so start takes the matching intent from MainActivity and
 * builds the screen by hand. Grid cells are addressed by pupil row and by the lesson column whose
 * name equals a date string.
 */
package ru.tallerix.mobiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.AppState;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import app.ui.TimetableFragment;
import diary.api.ApiClient;
import journal.GradeInfo;
import journal.Journal;
import journal.SelectedPeriod;
import portal.PortalServer;
import ru.tallerix.mobiled.adapters.CalendarDayButton;
import ru.tallerix.mobiled.adapters.JournalMarkButton;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

/** The teacher's timetable, class journal and marks, reached from the teacher's tabs as the app reaches them. */
public class JournalJobsTest extends JobTest {

    /**
     * Set by each test or by openJournalTab; start reads started intents from this activity, so it
     * must be the activity whose buttons were clicked.
     */
    private MainActivity main;
    /**
     * Kept only where a test goes through openJournalTab or builds the controller itself; the
     * rotation and recreate tests rely on it, so they must open the tab that way.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The journal fragment of main, set in openJournalTab; tests that never call it leave it null.
     */
    private JournalFragment journal;

    @Before
    public void teacherSession() {
        // Reset first, so marks, lessons or topics posted by an earlier test can't show up in this
        // one.
        PortalServer.reset();
        // commit writes synchronously, unlike apply, so MainActivity reads this teacher login as
        // soon as it is built in the test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_sys_guid", "teacher-1").putString("user_name", "Петрова Анна Ивановна")
                .putString("user_login", "222-333-444 55").putString("school_sysguid", "school-1")
                .putString("rolename", "Учитель").putString("school", "МОБУ СОШ №1").commit();
        // These caches are statics and keep their contents across tests; if left filled, the waits
        // on non-empty lists or on cached days would pass at once on stale data.
        AppState.schedules.clear();
        TeacherJournalState.teacherGrades.clear();
        TeacherJournalState.gradeTypes.clear();
        TeacherJournalState.lessonNumbers.clear();
        TeacherJournalState.pendingMarks.clear();
        TeacherJournalState.pendingButtons.clear();
        // Replaced by new empty instances, so nothing from a journal or period chosen earlier
        // remains.
        TeacherJournalState.markInfo = new Journal();
        TeacherJournalState.chosenGrade = new GradeInfo();
        TeacherJournalState.journalPeriod = new SelectedPeriod();
        TeacherJournalState.journalButton = null;
        // openJournalTab waits for this flag to become true, so it has to start false or the wait
        // would not see the rights reply arrive.
        TeacherJournalState.canAddLesson = false;
        // Also static: the fragment's selected index from an earlier test would otherwise carry
        // over.
        JournalFragment.selectedIndex = 0;
    }

    /**
     * Switches to the timetable tab, picks a day through the date dialog, then walks single days
     * with the strip's arrows across a week boundary.
     */
    @Test
    public void timetableShowsTheChosenDayAndWalksTheWeek() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_timetable);
        TimetableFragment timetable = main.scheduleFragment;
        // The reply for the fragment's starting day has to be cached before the picker is used, so
        // that reply cannot be the one the later waits see.
        waitUntil(() -> AppState.schedules.containsKey(timetable.currentDate));

        timetable.dateTitle.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, so 11 selects the twelfth month.
        picker.updateDate(2026, 11, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LinearLayout list = timetable.rootView.findViewById(R.id.timetable_lessons_list);
        // Three children means one day heading followed by two lesson rows.
        waitUntil(() -> list.getChildCount() == 3);
        // The picked day is a Wednesday at strip index 2, so the strip starts on Monday at index
        // 0.
        assertEquals(2, timetable.selectedIndex);
        assertEquals("Декабрь 2026", timetable.dateTitle.getText().toString());
        assertEquals("Среда, 09.12.2026", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("1 УРОК, 101", text(list.getChildAt(1), R.id.teacher_lessonOrderTitle));
        assertEquals("Математика", text(list.getChildAt(1), R.id.teacher_lessonTitle));
        assertEquals("5А", text(list.getChildAt(1), R.id.teacher_lessonGrade));
        assertEquals("Русский язык", text(list.getChildAt(2), R.id.teacher_lessonTitle));

        // a day tap, then the arrows: Sunday has no lessons, past Sunday the strip rolls over to the next week
        timetable.dayButtons[3].performClick();
        // Both checks are needed: four children means the heading plus three lessons, and the date
        // check ensures those rows belong to the tapped day.
        waitUntil(() -> "10.12.2026".equals(timetable.currentDate) && list.getChildCount() == 4);
        assertEquals("Четверг, 10.12.2026", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("3 УРОК, 103", text(list.getChildAt(3), R.id.teacher_lessonOrderTitle));
        // Each press of the next arrow moves one day, here from Thursday to Friday, Saturday and
        // then Sunday, and the loop waits for each day's reply before pressing again.
        for (int i = 0; i < 3; i++) {
            timetable.nextWeekButton.performClick();
            waitUntil(() -> AppState.schedules.containsKey(timetable.currentDate));
        }
        assertEquals("13.12.2026", timetable.currentDate);
        // Sunday's reply is cached but holds no lessons, so not even a heading row is added.
        assertEquals(0, list.getChildCount());
        // One more press past Sunday moves the strip onto the next week, with Monday at index 0.
        timetable.nextWeekButton.performClick();
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(0, timetable.selectedIndex);
        assertEquals("14.12.2026", timetable.currentDate);
        assertEquals("14", ((TextView) timetable.dayButtons[0].findViewById(R.id.day_num)).getText().toString());
        // No wait is needed here: Sunday is already cached, so going back from Monday shifts the
        // strip to the previous week at once, with Sunday at index 6.
        timetable.prevWeekButton.performClick();
        assertEquals(6, timetable.selectedIndex);
        assertEquals("13.12.2026", timetable.currentDate);
        assertEquals("07.12.2026", timetable.dayButtons[0].getDate().date);
    }

    /**
     * Two quick day taps, where the reply for the first tap arrives after the second tap, and then
     * a reply that arrives after the screen is gone.
     */
    @Test
    public void lateTimetableRepliesNeitherReplaceTheChosenDayNorReachAClosedScreen() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        TimetableFragment timetable = main.scheduleFragment;
        LinearLayout list = timetable.rootView.findViewById(R.id.timetable_lessons_list);
        waitUntil(() -> list.getChildCount() == 4);
        timetable.dayButtons[2].performClick(); // 09.12 is asked for, then today is chosen again from the cache
        timetable.dayButtons[3].performClick();
        waitUntil(() -> AppState.schedules.containsKey("09.12.2026"));
        // One more idle pass runs the late reply's callback before the checks, which confirm that
        // it did not switch the chosen day back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TODAY, timetable.currentDate);
        assertEquals("Четверг, 10.12.2026", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(4, list.getChildCount());

        // a day asked for, then the app closed: its reply is kept for later
        timetable.dayButtons[4].performClick();
        // The activity is paused, stopped and destroyed before the reply lands; the test passes if
        // the reply is still cached and handling it on the looper throws nothing.
        mainController.pause().stop().destroy();
        waitUntil(() -> AppState.schedules.containsKey("11.12.2026"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void journalTabLoadsJournalsGradeTypesLessonTimesAndRights() {
        openJournalTab();
        assertEquals("5А", TeacherJournalState.teacherGrades.get(0).gradeName);
        assertEquals(2, TeacherJournalState.teacherGrades.get(0).journals.size());
        assertEquals("6Б", TeacherJournalState.teacherGrades.get(1).gradeName);
        // These counts come from the portal's fixture. The period button stays disabled because no
        // journal has been chosen yet.
        assertEquals(6, TeacherJournalState.gradeTypes.size());
        assertEquals(6, TeacherJournalState.lessonNumbers.size());
        assertTrue(journal.addColumnBtn.isEnabled());
        assertFalse(journal.journalSelectPeriod.isEnabled());
    }

    /**
     * All four start-up requests are pointed at an address the portal doesn't serve, to check that
     * each failure shows its own toast.
     */
    @Test
    public void journalTabShowsAToastForEachFailedRequest() {
        // The URL fields of the shared ApiClient instance are plain fields, so they are swapped
        // here and restored in finally, and later tests in the same JVM reach the portal again.
        ApiClient api = ApiClient.instance;
        String[] urls = {api.getTeacherJournalsUrl, api.getGradeTypesUrl, api.getLessonTimesUrl, api.teacherRightsUrl};
        api.getTeacherJournalsUrl = api.getGradeTypesUrl = api.getLessonTimesUrl = api.teacherRightsUrl = "https://api.school.example/none";
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_journal);
            // showedToast searches every toast shown so far, so this wait passes whatever order
            // the four failures arrive in.
            waitUntil(() -> ShadowToast.showedToast("Сбой сети. Не удалось подгрузить журналы учителя.")
                    && ShadowToast.showedToast("Сбой сети. Не удалось подгрузить типы оценок.")
                    && ShadowToast.showedToast("Сбой сети. Не удалось подгрузить время уроков.")
                    && ShadowToast.showedToast("Сбой сети. Не удалось подгрузить права на редактирование уроков."));
        } finally {
            api.getTeacherJournalsUrl = urls[0];
            api.getGradeTypesUrl = urls[1];
            api.getLessonTimesUrl = urls[2];
            api.teacherRightsUrl = urls[3];
        }
        // With the journals request failed, nothing is cached and adding a lesson stays disabled.
        assertTrue(TeacherJournalState.teacherGrades.isEmpty());
        assertFalse(main.journalFragment.addColumnBtn.isEnabled());
    }

    @Test
    public void choosingClassAndSubjectLoadsPupilsPeriodsTopicsAndTheGrid() {
        openJournalTab();
        journal.journalSelectButton.performClick();
        // Robolectric records the intent without launching the screen, so start builds the chooser
        // from that intent.
        SelectJournalActivity select = start(SelectJournalActivity.class);
        assertEquals(2, select.classesList.getCount());
        // click goes through performItemClick so the list's item listener runs; here that listener
        // refills the subjects list, one subject for class 1 and two for class 0.
        click(select.classesList, 1);
        assertEquals(1, select.subjectsList.getCount());
        click(select.classesList, 0);
        assertEquals(2, select.subjectsList.getCount());
        select.subjectsList.setItemChecked(1, true);
        select.chooseButton.performClick();
        // The chooser finishing and the header gaining children together show that the chosen
        // journal was loaded and drawn.
        waitUntil(() -> select.isFinishing() && journal.jHatMarksSection.getChildCount() > 0);

        Journal chosen = TeacherJournalState.markInfo;
        assertEquals("journal-2", chosen.guid);
        assertEquals("5А (Русский язык)", journal.journalSelectButton.getText().toString());
        assertEquals(3, chosen.lessons.size());
        assertEquals("Кузнецов", chosen.lessons.get(1).name);
        assertEquals(5, chosen.periods.size());
        assertEquals("01.09.2026", chosen.periods.get(0).start);
        assertEquals("topic-6", chosen.summaries.get(0).topicSysGuid);
        assertFalse(TeacherJournalState.journalPeriod.isUnset());
        // After loading, the period is no longer unset, yet the button shows the period's
        // placeholder rather than a period name.
        assertEquals(TeacherJournalState.journalPeriod.placeholder, journal.journalSelectPeriod.getText().toString());
        // Each lesson column gets one header cell and one cell in every pupil row.
        assertEquals(chosen.courses.size(), journal.jHatMarksSection.getChildCount());
        assertEquals(3, journal.journalNamesSection.getChildCount());
        assertEquals("М. Смирнова Андреевна", text(journal.journalNamesSection.getChildAt(2), R.id.participantName));
        assertEquals(chosen.courses.size(), row(0).getChildCount());
    }

    @Test
    public void periodPickerReloadsTheGridWithMarksAndAbsences() throws Exception {
        openJournal(0);
        choosePeriod(1);
        assertEquals("II четверть", journal.journalSelectPeriod.getText().toString());
        // Choosing a period reloads its marks; absences are among them as entries with their own
        // guid.
        assertEquals(7, TeacherJournalState.marks.size());
        assertEquals("abs-n", TeacherJournalState.marks.get(4).guid);
        // column maps a lesson's date name to its grid index, so cells are found by date instead
        // of by position.
        int week = column("07.12.2026");
        assertEquals("5..", cell(0, week).valueView.getText().toString());
        assertEquals("Б", cell(1, week).valueView.getText().toString());
        assertEquals("5", cell(0, column("10.12.2026")).valueView.getText().toString());
        assertEquals(View.VISIBLE, cell(0, column("10.12.2026")).notesLayout.getVisibility());

        choosePeriod(0);
        assertEquals("I четверть", journal.journalSelectPeriod.getText().toString());
        assertEquals("01.09.2026", TeacherJournalState.markInfo.courses.get(0).name);
        assertEquals("5", cell(0, column("07.09.2026")).valueView.getText().toString());
        assertEquals("", cell(1, column("07.09.2026")).valueView.getText().toString());
        assertTrue(TeacherJournalState.markInfo.courses.get(TeacherJournalState.markInfo.courses.size() - 1).name.endsWith(".10.2026"));

        // the header follows the grid's horizontal scroll (a drawn frame would dispatch the scroll change; Robolectric draws none)
        journal.marks_scroll.scrollTo(300, 0);
        // dispatchOnScrollChanged is not public, so it is reached by reflection; without this call
        // the header's scroll listener would never run.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(journal.marks_scroll.getViewTreeObserver());
        // Idle so that any scroll the listener posts runs before the header is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, journal.hat_scroll.getScrollX());
    }

    @Test
    public void marksAreSetCommentedAndRemovedInACellAndShownAsPending() {
        openJournal(0);
        // a cell with two marks: removing one, then saving another adds the new slot after the others
        JournalMarkButton twice = cell(0, column("07.12.2026"));
        // openCell clicks the cell and builds the SetMarkActivity from the intent that click
        // started.
        SetMarkActivity both = openCell(twice);
        // Selecting the second of the cell's two marks and removing it leaves one mark; checking
        // list item 1 and saving then appends a new slot after it, giving two buttons with the new
        // one current.
        both.markButtons.get(1).performClick();
        both.findViewById(R.id.set_mark_remove).performClick();
        both.markList.setItemChecked(1, true);
        both.findViewById(R.id.set_mark_save).performClick();
        assertEquals(2, both.buttonContainer.getChildCount());
        assertEquals(both.currentButton, both.buttonContainer.getChildAt(1));
        assertEquals("4", twice.valueView.getText().toString());
        // changedLayout flags the cell as pending until it is saved or cancelled.
        assertEquals(View.VISIBLE, twice.changedLayout.getVisibility());
        // Going back leaves the screen, and the cell is recorded among the pending buttons.
        both.onBackPressed();
        assertTrue(TeacherJournalState.pendingButtons.contains(twice));
        // Cancel drops the pending change, so the next block starts again from the portal's marks.
        journal.cancelBtn.performClick();

        // removing a mark beside the empty slot that Save adds keeps only the real marks
        both = openCell(twice);
        // Saving list item 3 adds a mark and also an empty slot; removing the second mark
        // afterwards leaves just one real mark in the pending entry.
        both.markList.setItemChecked(3, true);
        both.findViewById(R.id.set_mark_save).performClick();
        both.markButtons.get(1).performClick();
        both.findViewById(R.id.set_mark_remove).performClick();
        assertEquals("2", twice.valueView.getText().toString());
        both.onBackPressed();
        assertEquals(1, TeacherJournalState.pendingMarks.get(0).entryMarks.size());
        journal.cancelBtn.performClick();

        // In the first period this pupil has no mark on the chosen lesson, so the cell starts
        // empty.
        choosePeriod(0);
        JournalMarkButton empty = cell(1, column("07.09.2026"));
        SetMarkActivity screen = openCell(empty);
        assertEquals(7, screen.markList.getCount());
        screen.markList.setItemChecked(2, true);
        screen.commentEdit.setText("Устный ответ");
        screen.findViewById(R.id.set_mark_save).performClick();
        assertEquals("3", empty.valueView.getText().toString());
        assertEquals(View.VISIBLE, empty.changedLayout.getVisibility());
        assertEquals(View.VISIBLE, empty.notesLayout.getVisibility());
        assertEquals("", TeacherJournalState.marks.get(2).comment);
        // Save adds an empty slot after the one just filled, so there are two buttons.
        assertEquals(2, screen.markButtons.size());

        // choosing the first slot again shows its mark and comment
        screen.markButtons.get(0).performClick();
        // Reselecting the first slot restores the list position checked before saving, together
        // with the comment typed then.
        assertEquals(2, screen.markList.getCheckedItemPosition());
        assertEquals("Устный ответ", screen.commentEdit.getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Exactly one pending entry exists, belonging to the pupil of the edited cell, and the
        // cell itself is among the pending buttons.
        assertEquals(1, TeacherJournalState.pendingMarks.size());
        assertEquals("pupil-3", TeacherJournalState.pendingMarks.get(0).pupilGuid);
        assertTrue(TeacherJournalState.pendingButtons.contains(empty));

        // removing a cell's only mark clears it and leaves the screen
        JournalMarkButton marked = cell(0, column("14.09.2026"));
        SetMarkActivity other = openCell(marked);
        // Removing the cell's only mark clears the cell, finishes the screen, and leaves no
        // current journal button.
        other.findViewById(R.id.set_mark_remove).performClick();
        assertTrue(other.isFinishing());
        assertEquals("", marked.valueView.getText().toString());
        assertEquals(2, TeacherJournalState.pendingButtons.size());
        assertNull(TeacherJournalState.journalButton);

        // cancelling a third cell keeps nothing
        openCell(cell(1, column("14.09.2026"))).findViewById(R.id.set_mark_cancel).performClick();
        assertEquals(2, TeacherJournalState.pendingMarks.size());
    }

    @Test
    public void savingPostsEachLessonUnderTheRightKeysAndKeepsTheMarks() {
        openJournal(0);
        choosePeriod(0);
        // The lesson's homework is stored before saving, to check that posting marks does not
        // overwrite it.
        String homework = TeacherJournalState.markInfo.courses.get(column("07.09.2026")).shortName;
        setMark(cell(2, column("07.09.2026")), 2, "Устный ответ");
        setMark(cell(2, column("14.09.2026")), 0, "");
        // While the save is running the button is disabled and shows loading text; it comes back
        // once every post and reload is done.
        journal.saveChangesBtn.performClick();
        assertFalse(journal.saveChangesBtn.isEnabled());
        assertEquals("Загрузка", journal.saveChangesBtn.getText().toString());
        waitUntil(journal.saveChangesBtn::isEnabled);
        assertEquals("Сохранить", journal.saveChangesBtn.getText().toString());
        // After a successful save the pending lists are empty and the cell's changed flag is
        // hidden again.
        assertTrue(TeacherJournalState.pendingMarks.isEmpty());
        assertEquals("3", cell(2, column("07.09.2026")).valueView.getText().toString());
        assertEquals(View.INVISIBLE, cell(2, column("07.09.2026")).changedLayout.getVisibility());

        // the portal kept the marks, the note and the lesson's own homework
        choosePeriod(0);
        assertEquals("3", cell(2, column("07.09.2026")).valueView.getText().toString());
        assertEquals("Устный ответ", cell(2, column("07.09.2026")).marks.get(0).comment);
        assertEquals("5", cell(2, column("14.09.2026")).valueView.getText().toString());
        assertEquals(homework, TeacherJournalState.markInfo.courses.get(column("07.09.2026")).shortName);
        // every lesson and reload went through the app's one request queue
        assertEquals(4, networkThreads());
    }

    @Test
    public void aRefusedSaveRevertsTheMarksAndBringsTheButtonBack() {
        openJournal(0);
        choosePeriod(0);
        JournalMarkButton button = cell(0, column("07.09.2026"));
        setMark(button, 3, "");
        assertEquals("2", button.valueView.getText().toString());
        // The session now names a different teacher, and the portal refuses the save that follows.
        UserSession.name = "teacher-2";
        journal.saveChangesBtn.performClick();
        waitUntil(journal.saveChangesBtn::isEnabled);
        assertEquals("Ошибка сохранения!", ShadowToast.getTextOfLatestToast());
        // The refusal puts back the loaded mark, hides the changed flag and empties the pending
        // buttons.
        assertEquals("5", button.valueView.getText().toString());
        assertEquals(View.INVISIBLE, button.changedLayout.getVisibility());
        assertTrue(TeacherJournalState.pendingButtons.isEmpty());
    }

    @Test
    public void aSaveRefusedForOneLessonIsNotShownAsSaved() {
        openJournal(0);
        choosePeriod(0);
        setMark(cell(1, column("14.09.2026")), 0, "");  // Кузнецов joins the class in November: the portal refuses
        setMark(cell(0, column("07.09.2026")), 3, "");
        journal.saveChangesBtn.performClick();
        waitUntil(journal.saveChangesBtn::isEnabled);
        assertEquals("Ошибка сохранения!", ShadowToast.getTextOfLatestToast());
        // One refused lesson makes the whole save fail, so the other lesson's cell is reverted as
        // well.
        assertEquals("5", cell(0, column("07.09.2026")).valueView.getText().toString());
        assertTrue(TeacherJournalState.pendingButtons.isEmpty());
    }

    @Test
    public void rotationRedrawsPendingMarksAndCancelRevertsThem() {
        openJournal(0);
        choosePeriod(0);
        setMark(cell(0, column("07.09.2026")), 3, "");
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates MainActivity and rebuilds the grid, so the pending mark
        // has to be drawn again on a new button.
        mainController.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
        // The cell is fetched again because the old views belonged to the destroyed activity.
        JournalMarkButton redrawn = cell(0, column("07.09.2026"));
        assertEquals("2", redrawn.valueView.getText().toString());
        assertEquals(View.VISIBLE, redrawn.changedLayout.getVisibility());
        // pendingButtons now holds the redrawn cell, which is what lets Cancel revert it.
        assertTrue(TeacherJournalState.pendingButtons.contains(redrawn));

        journal.cancelBtn.performClick();
        assertEquals("5", redrawn.valueView.getText().toString());
        assertEquals(View.INVISIBLE, redrawn.changedLayout.getVisibility());
        assertTrue(TeacherJournalState.pendingMarks.isEmpty());
    }

    /** A change the activity doesn't handle itself (e.g. the night mode) recreates it with the period picker open. */
    @Test
    public void periodPickerStillReloadsTheGridAfterTheActivityIsRecreated() {
        UserSession.shownAdvertisementId = "adv-2:1";  // the portal's message already seen: no dialog of its own
        openJournal(0);
        // The picker is open when recreate runs, so it comes back as a DialogFragment found by its
        // tag, not as the latest dialog.
        journal.journalSelectPeriod.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main = mainController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("JournalPeriodPickerDialog")).getDialog();
        ((ListView) dialog.findViewById(R.id.lstPeriods)).setItemChecked(1, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read after the click, so the wait checks the fragment that belongs to the recreated
        // activity.
        JournalFragment shown = JournalFragment.instance;
        waitUntil(() -> TeacherJournalState.journalPeriod == TeacherJournalState.markInfo.periods.get(1) && shown.journalSelectPeriod.isEnabled()
                && shown.jHatMarksSection.getChildCount() == TeacherJournalState.markInfo.courses.size() && TeacherJournalState.marks.size() == 7);
        assertEquals("II четверть", shown.journalSelectPeriod.getText().toString());
    }

    /**
     * Builds MainActivity, switches to the journal tab, and waits for all four start-up replies:
     * journals, grade types, lesson times and rights.
     */
    private void openJournalTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_journal);
        journal = main.journalFragment;
        waitUntil(() -> TeacherJournalState.canAddLesson && !TeacherJournalState.teacherGrades.isEmpty() && !TeacherJournalState.gradeTypes.isEmpty() && !TeacherJournalState.lessonNumbers.isEmpty());
    }

    /** The journal tab with 5А's subject at the given position chosen and its current period's grid built. */
    private void openJournal(int subject) {
        openJournalTab();
        journal.journalSelectButton.performClick();
        SelectJournalActivity select = start(SelectJournalActivity.class);
        select.subjectsList.setItemChecked(subject, true);
        select.chooseButton.performClick();
        // Waiting for the marks count as well as the header ensures the current period's marks
        // have arrived, not only its columns.
        waitUntil(() -> select.isFinishing() && journal.jHatMarksSection.getChildCount() > 0 && TeacherJournalState.marks.size() == 7);
    }

    /**
     * Opens the period dialog, checks a row and confirms it, then waits until the chosen period is
     * in state, the header matches the lessons, the button is enabled again and the marks are
     * loaded.
     */
    private void choosePeriod(int position) {
        journal.journalSelectPeriod.performClick();
        // Idle so the dialog is showing before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lstPeriods);
        list.setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compared by identity: the state has to hold the very period object from the loaded
        // journal.
        waitUntil(() -> TeacherJournalState.journalPeriod == TeacherJournalState.markInfo.periods.get(position)
                && journal.jHatMarksSection.getChildCount() == TeacherJournalState.markInfo.courses.size()
                && journal.journalSelectPeriod.isEnabled() && TeacherJournalState.marks.size() == 7);
    }

    private SetMarkActivity openCell(JournalMarkButton cell) {
        cell.performClick();
        return start(SetMarkActivity.class);
    }

    /**
     * Opens a cell, checks a mark by its list position, sets the comment, saves, and goes back so
     * the change is queued as pending.
     */
    private void setMark(JournalMarkButton cell, int mark, String comment) {
        SetMarkActivity screen = openCell(cell);
        screen.markList.setItemChecked(mark, true);
        screen.commentEdit.setText(comment);
        screen.findViewById(R.id.set_mark_save).performClick();
        screen.onBackPressed();
    }

    /**
     * Skips intents for other activities until one for the given type turns up, and fails if none
     * is left; each intent it reads is taken off the queue.
     */
    private <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(type.getSimpleName() + " not started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Linear search over lesson names, which hold dd.MM.yyyy dates; if no lesson falls on that day
     * it throws, so a missing column fails the test plainly.
     */
    private int column(String date) {
        for (int i = 0; i < TeacherJournalState.markInfo.courses.size(); i++) {
            if (TeacherJournalState.markInfo.courses.get(i).name.equals(date)) return i;
        }
        throw new AssertionError("no lesson on " + date);
    }

    /**
     * Rows are children of the marks section in pupil order, and cells sit inside each row in the
     * same column order as the header.
     */
    private LinearLayout row(int pupil) {
        return (LinearLayout) journal.journalMarksSection.getChildAt(pupil);
    }

    private JournalMarkButton cell(int pupil, int column) {
        return (JournalMarkButton) row(pupil).getChildAt(column);
    }

    /**
     * The item view is built through the adapter so performItemClick gets a real view; position
     * doubles as the item id.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
