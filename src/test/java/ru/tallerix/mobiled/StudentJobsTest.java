/*
 * Tests MainActivity's diary and marks tabs under Robolectric, checking views, static caches,
 * saved preferences, toasts, notifications and started intents. Each test first calls pupil(),
 * which writes a pupil's profile and previously saved marks into the default shared preferences
 * and then builds the activity. It then waits through diaryOfDay, marksShown or withNewMarks until
 * the fragment's list holds the expected rows before asserting. AppState and AdviceStore keep
 * their data in static fields that outlive a test, so resetState empties them and restores the API
 * key before every test. Tests that set the key to null make every portal request fail, and
 * restoreKey puts the key back afterwards.
 */
package ru.tallerix.mobiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.AdviceStore;
import app.cache.AppState;
import app.ui.DiaryFragment;
import diary.api.ApiClient;
import app.ui.MarksFragment;
import journal.ApiResponse;
import journal.SubjectMarks;
import ru.tallerix.mobiled.view.activity.DiaryDetailActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;

/** The pupil's diary and marks against the portal's stand-in, as MainActivity's pager joins them (today: 10.12.2026). */
public class StudentJobsTest extends JobTest {

    /**
     * Application context, used to read string resources, colours, the default shared preferences
     * and the notification service.
     */
    Context app;
    /**
     * Kept as a field so a test can drive the activity's lifecycle after pupil() returns, as
     * repliesArrivingAfterTheAppIsClosedAreKept does with pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;

    /**
     * Runs before every test. summaryLoaded is set back to false so that marksShown waits for this
     * test's own marks load rather than passing on a flag left over from an earlier test.
     */
    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        // Some tests null the key, so every test starts again from the key in the string
        // resources.
        ApiClient.instance.apiKey = app.getString(R.string.apikey);
        AppState.dayLessons.clear();
        AppState.subjectMarks.clear();
        AppState.summaryLoaded = false;
        AppState.apiResponse = new ApiResponse();
        AdviceStore.marks = new SubjectMarks();
        AdviceStore.savedCount = 0;
        AdviceStore.marksSaved = false;
        AdviceStore.cachedLists.clear();
    }

    @After
    public void restoreKey() {
        ApiClient.instance.apiKey = app.getString(R.string.apikey); // the next class's jobs need the key again
    }

    /**
     * commit() writes the preferences synchronously, so MainActivity already sees them when
     * setup() creates, starts and resumes it. guid picks the pupil whose data the portal answers
     * with. prevMarks is the JSON of marks saved by an earlier run; an empty string means a first
     * launch, with nothing to compare against.
     */
    MainActivity pupil(String guid, String prevMarks) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("user_sys_guid", guid).putString("user_name", "Иванов Пётр Сергеевич")
                .putString("user_login", "111-222-333 44").putString("grade", "5А").putString("school_id", "school-1")
                .putString("school_sysguid", "school-1").putString("rolename", "Ученик").putString("school", "МОБУ СОШ №1")
                .putString("prevmarks", prevMarks).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static LinearLayout list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside v, or the cast
     * throws.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static LinearLayout lessons(DiaryFragment f) {
        return list(f.root, R.id.lessons_list);
    }

    /**
     * The wait ends only when the root is inflated, the list holds exactly count lesson cards and
     * AppState.shownDayLessons is set. A count that differs from the day's lessons keeps it
     * waiting.
     */
    DiaryFragment diaryOfDay(MainActivity main, int count) {
        DiaryFragment f = main.diaryFragment;
        waitUntil(() -> f.root != null && lessons(f).getChildCount() == count && AppState.shownDayLessons != null);
        return f;
    }

    static LinearLayout marks(MarksFragment f) {
        return list(f.rootView, R.id.subj_marks_sum_list);
    }

    /**
     * Besides a non-empty list, the wait needs AppState.summaryLoaded, which resetState clears, so
     * it cannot end on the previous test's state.
     */
    MarksFragment marksShown(MainActivity main) {
        MarksFragment f = main.marksFragment;
        waitUntil(() -> f.rootView != null && marks(f).getChildCount() > 0 && AppState.summaryLoaded);
        return f;
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns, so the two can be
     * compared directly.
     */
    int color(int res) {
        return app.getResources().getColor(res);
    }

    @Test
    public void diaryDayShowsWeekAndLessonCards() {
        DiaryFragment f = diaryOfDay(pupil("pupil-1", ""), 2);
        assertEquals("Декабрь 2026", f.dateTitle.getText().toString());
        assertEquals("07.12.2026", f.weekDayButtons[0].getDate().date);
        assertEquals("13", f.weekDayButtons[6].getDate().text);
        // Buttons count from Monday at index 0 (weekDayButtons[0] holds Monday's date), so 3 is
        // the fourth button, today.
        assertEquals(3, f.lastPressed);
        View rus = lessons(f).getChildAt(0), math = lessons(f).getChildAt(1);
        assertEquals("1 урок, 102", text(rus, R.id.lessonOrderTitle));
        assertEquals("Петрова Анна Ивановна", text(rus, R.id.lessonTeacherTitle));
        assertEquals("08:30 – 09:10", text(rus, R.id.lessonTimeTitle));
        assertEquals("Русский язык", text(rus, R.id.lessonTitle));
        assertEquals("Синтаксис и пунктуация", text(rus, R.id.lessonTopicTitle));
        // The Russian lesson has no homework, so the field is empty rather than hidden.
        assertEquals("", text(rus, R.id.lessonHomeworkTitle));
        assertEquals("№ 110, 112", text(math, R.id.lessonHomeworkTitle));
        // A lesson without marks gets an empty mark row. In the maths row, child 0 is the "Оценки:
        // " label and child 1 is the first mark.
        assertEquals(0, list(rus, R.id.linearDiarySubjMain).getChildCount());
        LinearLayout row = list(math, R.id.linearDiarySubjMain);
        assertEquals("Оценки: ", ((TextView) row.getChildAt(0)).getText().toString());
        TextView mark = row.getChildAt(1).findViewById(R.id.diaryMarkValue);
        assertEquals("5", mark.getText().toString());
        // A 5 is coloured with completeColor.
        assertEquals(color(R.color.completeColor), mark.getCurrentTextColor());
    }

    @Test
    public void noLinkedPupilShowsMessageOnBothTabs() {
        // The guid names a user with no linked pupils. Idling the main looper runs the posted UI
        // work, so neither tab loads anything and both show the same message. The summary button
        // is hidden.
        MainActivity main = pupil("empty_user0xFF", "");
        shadowOf(Looper.getMainLooper()).idle();
        String msg = "Привязанные пользователи отсутствуют.\nДанный функционал недоступен";
        assertEquals(msg, ((TextView) lessons(main.diaryFragment).getChildAt(0)).getText().toString());
        MarksFragment m = main.marksFragment;
        assertEquals(msg, ((TextView) marks(m).getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, m.summaryMarksButton.getVisibility());
    }

    @Test
    public void diaryNetworkErrorRetriesThenToasts() {
        ApiClient.instance.apiKey = null; // the portal refuses a request without a key (403)
        pupil("pupil-1", "");
        // String.valueOf turns a missing toast into the text "null", so startsWith can be called
        // safely before any toast appears.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Сбой сети:"));
        // A failed load leaves nothing cached for the day.
        assertTrue(AppState.dayLessons.isEmpty());
    }

    @Test
    public void dayTapArrowsAndDatePickerChangeTheDay() {
        DiaryFragment f = diaryOfDay(pupil("pupil-1", ""), 2);
        // Monday has three lessons, so the card count alone shows that the new day has loaded.
        f.weekDayButtons[0].performClick();
        waitUntil(() -> lessons(f).getChildCount() == 3);
        assertEquals("07.12.2026", f.currDate);
        assertEquals("Математика", text(lessons(f).getChildAt(0), R.id.lessonTitle));
        f.dateTitle.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December; day 6 is the Sunday before this
        // week.
        picker.getDatePicker().updateDate(2026, 11, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking a Sunday moves the button row to that Sunday's week, which starts in November;
        // hence the button index 6, the two-month title and the empty lesson list.
        waitUntil(() -> AppState.dayLessons.containsKey("06.12.2026") && lessons(f).getChildCount() == 0);
        assertEquals("06.12.2026", f.currDate);
        assertEquals(6, f.lastPressed);
        assertEquals("30.11.2026", f.weekDayButtons[0].getDate().date);
        assertEquals("Ноябрь-Декабрь 2026", f.dateTitle.getText().toString());
        // Forward from Sunday crosses into the next week: the row shifts, button 0 is chosen, and
        // because that Monday is already in AppState.dayLessons, an idle loop is enough and no
        // wait is needed.
        f.forwardButton.performClick(); // the week rolls over to a day already loaded
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07.12.2026", f.currDate);
        assertEquals(0, f.lastPressed);
        assertEquals("07.12.2026", f.weekDayButtons[0].getDate().date);
        assertEquals(3, lessons(f).getChildCount());
        f.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06.12.2026", f.currDate);
        assertEquals(0, lessons(f).getChildCount());
        // Back from Sunday reaches Saturday, which was never loaded, so this step waits for its
        // reply; Saturday is button 5 of the same week.
        f.backButton.performClick();
        waitUntil(() -> AppState.dayLessons.containsKey("05.12.2026"));
        assertEquals("05.12.2026", f.currDate);
        assertEquals(5, f.lastPressed);
        assertEquals("30.11.2026", f.weekDayButtons[0].getDate().date);
    }

    @Test
    public void lessonDetailShowsLessonMarksAndNotes() {
        MainActivity main = pupil("pupil-1", "");
        DiaryFragment f = diaryOfDay(main, 2);
        lessons(f).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The index extra is the tapped card's position in the day's list, here the second card.
        assertEquals(1, intent.getIntExtra("index", -1));
        DiaryDetailActivity d = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        assertEquals("Математика", d.subjectTitle.getText().toString());
        // lessonLoc joins order, room and lesson time with a space and a newline.
        assertEquals("2 урок, 101 \n09:20 – 10:00", d.lessonLoc.getText().toString());
        assertEquals("Петрова Анна Ивановна", d.teacherTitle.getText().toString());
        assertEquals("Тема урока: Умножение и деление натуральных чисел", d.topicTitle.getText().toString());
        assertEquals("№ 110, 112", d.homeworkText.getText().toString());
        assertEquals("№ 120–125, https://school.example/math/5a", d.nextHomeworkText.getText().toString());
        // The link in the next homework is made clickable, so getUrls returns it as a URLSpan.
        assertEquals("https://school.example/math/5a", d.nextHomeworkText.getUrls()[0].getURL());
        LinearLayout marks = d.findViewById(R.id.marksDetailsView);
        // In the marks panel, child 1 is a mark that carries a comment and child 2 is the
        // grade-type label in parentheses.
        assertEquals("(Работа на уроке) ", ((TextView) marks.getChildAt(2)).getText().toString());
        View mark = marks.getChildAt(1);
        assertEquals(View.VISIBLE, mark.findViewById(R.id.isCommentLayout).getVisibility());
        // Tapping a commented mark shows a toast with a custom view; the comment keeps its
        // trailing space.
        mark.findViewById(R.id.subjDetailMarkValue).performClick();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Отличный ответ у доски ", text(toast, R.id.txtvw));
        d.backButton.performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void marksTabShowsCurrentPeriodBySubject() {
        MarksFragment f = marksShown(pupil("pupil-1", ""));
        // Four period buttons; index 1, the second quarter, is chosen as the current period.
        assertEquals(4, f.periodButtons.size());
        assertEquals(1, f.selectedPeriod);
        assertEquals("II четверть", f.periodButtons.get(1).getText().toString());
        View math = marks(f).getChildAt(0);
        assertEquals("Математика", text(math, R.id.lessonSubjMarkTitle));
        LinearLayout row = list(math, R.id.linearSubjMain);
        assertEquals(4, row.getChildCount());
        assertEquals("30.11.2026", text(row.getChildAt(0), R.id.subjMarkDate));
        TextView first = row.getChildAt(0).findViewById(R.id.subjMarkValue);
        assertEquals("4", first.getText().toString());
        assertEquals(color(R.color.goodColor), first.getCurrentTextColor());
        TextView avg = math.findViewById(R.id.avgSubjMarkTitle);
        // The maths average 4.5 gets goodColor, the same as a single 4.
        assertEquals("4.5", avg.getText().toString());
        assertEquals(color(R.color.goodColor), avg.getCurrentTextColor());
        TextView rusAvg = marks(f).getChildAt(1).findViewById(R.id.avgSubjMarkTitle);
        assertEquals(color(R.color.colorWorking), rusAvg.getCurrentTextColor());
        assertEquals(2, marks(f).getChildCount());
        // With no previous marks saved, nothing counts as new.
        assertEquals(0, AdviceStore.savedCount); // the first launch marks nothing as new
    }

    /**
     * A previously saved answer holding a single maths 4 and no WEIGHT field. Against it the
     * current marks yield four new ones, which withNewMarks waits for.
     */
    static final String PREV_MARKS = "{\"message\":\"ok\",\"system\":false,\"success\":true,\"data\":[{\"JOURNAL_SYS_GUID\":"
            + "\"journal-1\",\"SUBJECT_SYS_GUID\":\"subj-math\",\"JOURNAL_NAME\":\"Математика\",\"SUBJECT_NAME\":\"Математика\","
            + "\"TEACHER_NAME\":\"\",\"MARKS\":[{\"SYS_GUID\":\"m\",\"DATE\":\"30.11.2026\",\"LONG_NAME\":\"Хорошо\","
            + "\"SHORT_NAME\":\"4\",\"VALUE\":4}]}]}";

    /**
     * Each argument is "value weight": its first character becomes both SHORT_NAME and VALUE, and
     * what follows its second character is the WEIGHT. For example, "5 2" gives SHORT_NAME "5",
     * VALUE 5 and WEIGHT 2. Only one-digit values fit. Every subject gets the same journal and
     * subject guids.
     */
    static String saved(String subject, String... marks) {
        StringBuilder m = new StringBuilder();
        for (String vw : marks)
            m.append(m.length() > 0 ? "," : "").append("{\"SYS_GUID\":\"m\",\"DATE\":\"30.11.2026\",\"LONG_NAME\":\"\",\"SHORT_NAME\":\"")
                    .append(vw.charAt(0)).append("\",\"VALUE\":").append(vw.charAt(0)).append(",\"WEIGHT\":").append(vw.substring(2)).append("}");
        return "{\"JOURNAL_SYS_GUID\":\"j\",\"SUBJECT_SYS_GUID\":\"s\",\"JOURNAL_NAME\":\"" + subject + "\",\"SUBJECT_NAME\":\""
                + subject + "\",\"TEACHER_NAME\":\"\",\"MARKS\":[" + m + "]}";
    }

    @Test
    public void savedMarksKeepTheirWeightsOffline() {
        ApiClient.instance.apiKey = null; // the portal refuses: the tab keeps the marks saved from its last answer
        pupil("pupil-1", "{\"message\":\"ok\",\"system\":false,\"success\":true,\"data\":["
                + saved("Математика", "4 1", "5 2") + "," + saved("Русский язык", "3 0", "4 0") + "]}");
        // With the portal refusing, the two journals can only come from the saved prevmarks.
        waitUntil(() -> AdviceStore.marks.journals.size() == 2);
        // Maths: (4·1 + 5·2) / (1 + 2) = 14/3, shown rounded as 4.67.
        assertEquals("4.67", AdviceStore.marks.journals.get(0).average);
        assertEquals("0.0", AdviceStore.marks.journals.get(1).average); // every weight zero
    }

    /**
     * Marks are shown first; the new-mark count of 4 may be set after that, so it is waited for
     * separately.
     */
    MarksFragment withNewMarks(MainActivity main) {
        MarksFragment f = marksShown(main);
        waitUntil(() -> AdviceStore.savedCount == 4);
        return f;
    }

    @Test
    public void newMarksAreOutlinedNotifiedAndCounted() {
        MainActivity main = pupil("pupil-1", PREV_MARKS);
        MarksFragment f = withNewMarks(main);
        LinearLayout row = list(marks(f).getChildAt(0), R.id.linearSubjMain);
        // Only new marks get a GradientDrawable outline; the first mark in the row is not
        // outlined, the second is.
        assertFalse(row.getChildAt(0).getBackground() instanceof GradientDrawable);
        assertTrue(row.getChildAt(1).getBackground() instanceof GradientDrawable);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted for all the new marks together, and the counter on
        // basicFragment shows their number.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(View.VISIBLE, main.basicFragment.nwMarksCounterText.getVisibility());
        assertEquals("4", main.basicFragment.nwMarksCounterText.getText().toString());
        String saved = PreferenceManager.getDefaultSharedPreferences(app).getString("prevmarks", "");
        // New marks are written back to prevmarks flagged NEW_MARK true, so they stay new across
        // launches until the marks tab is opened.
        assertTrue(saved.contains("\"NEW_MARK\":true"));
    }

    @Test
    public void openingMarksTabClearsNewMarks() {
        MainActivity main = pupil("pupil-1", PREV_MARKS);
        withNewMarks(main);
        // Page 2 of the pager is the marks tab. Showing it resets the count, hides the counter and
        // rewrites prevmarks with every NEW_MARK false.
        main.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AdviceStore.savedCount);
        assertEquals(View.INVISIBLE, main.basicFragment.nwMarksCounterText.getVisibility());
        String saved = PreferenceManager.getDefaultSharedPreferences(app).getString("prevmarks", "");
        assertTrue(saved.contains("\"NEW_MARK\":false"));
        assertFalse(saved.contains("\"NEW_MARK\":true"));
    }

    @Test
    public void periodSwitchLoadsThatPeriodAndCachesIt() {
        MarksFragment f = marksShown(pupil("pupil-1", ""));
        f.periodButtons.get(0).performClick();
        // AppState.subjectMarks is keyed by period guid; period-1 belongs to button 0.
        waitUntil(() -> AppState.subjectMarks.containsKey("period-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, f.selectedPeriod);
        assertEquals(4, list(f.rootView, R.id.linearPeriodMain).getChildCount());
        // The first quarter has three maths marks averaging 4.25, while AdviceStore keeps the
        // current period's four.
        assertEquals(3, list(marks(f).getChildAt(0), R.id.linearSubjMain).getChildCount());
        assertEquals("4.25", text(marks(f).getChildAt(0), R.id.avgSubjMarkTitle));
        assertEquals(4, AdviceStore.marks.journals.get(0).marks.size()); // the snapshot stays the current period's
        f.periodButtons.get(2).performClick();
        waitUntil(() -> AppState.subjectMarks.containsKey("period-3"));
        shadowOf(Looper.getMainLooper()).idle();
        // Period-3 has no marks, so the list holds the single no-marks message.
        assertEquals("На данный момент оценки не выставлены", ((TextView) marks(f).getChildAt(0)).getText().toString());
        f.periodButtons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the period's marks come from the cache at once
        assertEquals("Математика", text(marks(f).getChildAt(0), R.id.lessonSubjMarkTitle));
    }

    @Test
    public void finalMarksShownAndBackToCurrent() {
        MarksFragment f = marksShown(pupil("pupil-1", ""));
        f.summaryMarksButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(f.rootView, R.id.linearPeriodMain).getChildCount());
        assertEquals(3, marks(f).getChildCount());
        View math = marks(f).getChildAt(0);
        assertEquals("Математика", text(math, R.id.lessonSumTitle));
        ViewGroup tiles = list(math, R.id.linearSummaryMain);
        assertEquals(1, tiles.getChildCount());
        assertEquals("I", text(tiles.getChildAt(0), R.id.resltMarkTitle));
        assertEquals("4", text(tiles.getChildAt(0), R.id.resltMarkValue));
        f.currentMarksButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list(f.rootView, R.id.linearPeriodMain).getChildCount());
        assertEquals("Математика", text(marks(f).getChildAt(0), R.id.lessonSubjMarkTitle));
    }

    @Test
    public void aLateReplyForAnEarlierDayLeavesTheChosenDayShown() {
        DiaryFragment f = diaryOfDay(pupil("pupil-1", ""), 2);
        // The Monday request is still in flight when today's button is tapped; today is served
        // from AppState.dayLessons.
        f.weekDayButtons[0].performClick(); // 07.12 is asked for, then today is chosen again from the cache
        f.weekDayButtons[3].performClick();
        waitUntil(() -> AppState.dayLessons.containsKey("07.12.2026"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TODAY, f.currDate);
        assertEquals(2, lessons(f).getChildCount());
        // When Monday's reply arrives later, it is only cached: the shown day and
        // AppState.shownDayLessons stay today's.
        assertEquals(AppState.dayLessons.get(TODAY), AppState.shownDayLessons);
    }

    @Test
    public void repliesArrivingAfterTheAppIsClosedAreKept() {
        // Asks for a day that has marks and then tears the activity down before its replies
        // arrive.
        pupil("pupil-1", PREV_MARKS).diaryFragment.weekDayButtons[0].performClick(); // a day with marks asked for, then the app closed
        controller.pause().stop().destroy();
        waitUntil(() -> AppState.dayLessons.containsKey("07.12.2026") && AppState.subjectMarks.containsKey("period-2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The replies are still handled after destroy: the day and the current period's marks are
        // cached and the four new marks are counted.
        assertEquals(4, AdviceStore.savedCount);
    }
}
