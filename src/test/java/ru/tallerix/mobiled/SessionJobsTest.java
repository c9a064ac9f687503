/*
 * Drives the app's sign-in, session, profile and access-application screens under Robolectric and
 * checks what each step leaves behind. A sign-in begins when a test sets an X1_SSO cookie whose
 * sid selects the portal's answer, such as a parent or a teacher account. The outcome is read from
 * static AppState, UserSession and AdviceStore fields, from the default SharedPreferences and from
 * the queue of started activities that next() consumes. Tests that need a session call signIn
 * before main(), because MainActivity reads that state when it is set up. The inherited waitUntil
 * is used wherever an answer arrives asynchronously.
 */
package ru.tallerix.mobiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.AdviceStore;
import app.cache.AppState;
import app.cache.UserSession;
import app.listeners.EsiaErrorListener;
import app.ui.MarksFragment;
import app.ui.DiaryFragment;
import app.ui.TimetableFragment;
import diary.api.ApiClient;
import journal.NoticesResponse;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;
import ru.tallerix.mobiled.view.activity.DemoAuth;
import ru.tallerix.mobiled.view.activity.ESIAActivity;
import ru.tallerix.mobiled.view.activity.LoginActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;
import ru.tallerix.mobiled.view.activity.SentAppsActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;
import ru.tallerix.mobiled.view.fragment.JournalFragment;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;
import ru.tallerix.mobiled.view.fragment.ProfileFragmentTeacher;

/** Start, sign-in, session and profile jobs against the portal's stand-in. */
public class SessionJobsTest extends JobTest {

    /**
     * Static fields outlive a single test in the same JVM, so every field a test sets or waits on
     * is reset here; otherwise a session or a loaded flag from an earlier test could make a wait
     * pass at once.
     */
    @Before
    public void clearStatics() {
        AppState.session = null;
        AppState.userData = "";
        AppState.sentAppsLoaded = false;
        AppState.sentApplications.clear();
        AppState.isSending = false;
        UserSession.shownAdvertisementId = "";
        AdviceStore.advicesCount = 0;
        AdviceStore.advicesSaved = false;
        AdviceStore.advices = new NoticesResponse();
        // A leftover X1_SSO cookie would let the next ESIA page sign in with an earlier sid; the
        // null argument means no completion callback is wanted.
        CookieManager.getInstance().removeAllCookies(null);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call removes one intent from the application's queue of started activities and returns
     * null once the queue is empty, so tests also call it just to discard an intent they don't
     * check.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Consumes exactly one queued intent, so it checks the oldest unchecked start and not
     * necessarily the latest.
     */
    static void assertStarted(Class<? extends Activity> expected) {
        Intent intent = next();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The ESIA page finishes with the X1_SSO cookie set: the app posts the sid to person-info-api/login. */
    static ESIAActivity finishEsiaPage(String sid) {
        // The cookie must be in place before the page-finished callback runs, because that
        // callback is where the sid is read.
        CookieManager.getInstance().setCookie("https://school.example", "X1_SSO=" + sid);
        ESIAActivity esia = Robolectric.buildActivity(ESIAActivity.class).setup().get();
        // The WebView client is called directly with the redirect URL, so no page is loaded and
        // only the finish handling runs.
        shadowOf(esia.webView).getWebViewClient().onPageFinished(esia.webView, "https://school.example/auth/rsaag/redirect-mobile");
        return esia;
    }

    /** Signs in through ESIA and picks the account's first profile, as the user would. */
    static void signIn(String sid) {
        ESIAActivity esia = finishEsiaPage(sid);
        // The ESIA screen finishes only after the login answer has been handled, so this waits for
        // the account to be stored.
        waitUntil(esia::isFinishing);
        SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        select.profilesList.getChildAt(0).performClick();
        // These two calls drop the SelectUserActivity start queued by ESIA and the MainActivity
        // start queued by the profile click, so a later assertStarted sees only the test's own
        // starts.
        next();
        next();
    }

    /**
     * Each call builds a fresh MainActivity through the full setup lifecycle, so it reads whatever
     * session and preferences exist at that moment.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Expects an androidx AlertDialog; with any other dialog type the cast throws
     * ClassCastException.
     */
    static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the button click runs only when the main looper is idled, so assertions
        // made right after this call see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartWithoutSessionOpensLogin() {
        // ApiClient is already initialized before any activity is built, and its advertisement URL
        // comes from the string resource.
        assertTrue(ApiClient.instance.initialized);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_advertisement_url), ApiClient.instance.getAdvertisementUrl);
        main();
        assertFalse(AppState.loggedIn);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void pupilSessionShowsPupilTabs() {
        signIn("sid-parent");
        MainActivity main = main();
        assertEquals("pupil-1", UserSession.name);
        // Both roles get four pages; only the fragment types and menu items differ, which is what
        // the next assertions check.
        assertEquals(4, main.pager.getAdapter().getCount());
        assertTrue(main.basicFragment instanceof BasicFragment && main.diaryFragment instanceof DiaryFragment
                && main.marksFragment instanceof MarksFragment && main.profileFragment instanceof ProfileFragment);
        assertNotNull(main.navigationView.getMenu().findItem(R.id.nav_diary));
    }

    @Test
    public void teacherSessionShowsTeacherTabs() {
        signIn("sid-teacher");
        MainActivity main = main();
        assertEquals("Учитель", UserSession.roleName);
        assertEquals(4, main.pager.getAdapter().getCount());
        assertTrue(main.basicTeacherFragment instanceof BasicTeacherFragment && main.scheduleFragment instanceof TimetableFragment
                && main.journalFragment instanceof JournalFragment && main.profileTeacherFragment instanceof ProfileFragmentTeacher);
        assertNotNull(main.navigationView.getMenu().findItem(R.id.nav_journal));
    }

    @Test
    public void loginScreenOpensEsiaAndHelp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginBtnEsia.performClick();
        assertStarted(ESIAActivity.class);
        login.aboutServ.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog is identified by its title in the androidx alertTitle view.
        assertEquals("Как получить доступ к сервису", ((TextView) help.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void esiaSignInKeepsAccountAndOpensProfileSelection() {
        ESIAActivity esia = finishEsiaPage("sid-parent");
        waitUntil(esia::isFinishing);
        // The login and the main-school flag come from the account answer for sid-parent, and the
        // raw account is also stored as user_data.
        assertEquals("555-666-777 88", AppState.session.login);
        assertTrue(AppState.session.hasMainSchool);
        assertTrue(prefs().getString("user_data", "").contains("parent-1"));
        assertStarted(SelectUserActivity.class);
    }

    @Test
    public void esiaSignInFailuresAreReported() {
        // An unknown sid produces a "Сессия не найдена" toast; the screen stays open and no
        // session is stored.
        ESIAActivity esia = finishEsiaPage("sid-unknown");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Сессия не найдена"));
        assertFalse(esia.isFinishing());
        assertNull(AppState.session);

        // The error listener is called directly with a VolleyError to cover the case where the
        // server cannot be reached, and authSent must be false afterwards.
        new EsiaErrorListener(esia).onErrorResponse(new VolleyError("down"));
        assertEquals("Ошибка! сервер недоступен!", ShadowToast.getTextOfLatestToast());
        assertFalse(esia.authSent);
    }

    @Test
    public void demoSignInStartsDemoSession() {
        DemoAuth demo = Robolectric.buildActivity(DemoAuth.class).setup().get();
        // The demo form comes filled with a fixed login, and clicking it writes demo values into
        // preferences without any network exchange being checked.
        assertEquals("000-000-001 27", demo.authLogin.getText().toString());
        demo.loginBtn.performClick();
        assertEquals("TestUser0xFF", prefs().getString("user_login", ""));
        assertEquals("Ученик", prefs().getString("rolename", ""));
        assertStarted(MainActivity.class);
        assertTrue(demo.isFinishing());
    }

    @Test
    public void profileSelectionWritesSessionAndStartsMain() {
        ESIAActivity esia = finishEsiaPage("sid-parent");
        waitUntil(esia::isFinishing);
        // Drops the SelectUserActivity start so that assertStarted below checks the MainActivity
        // start caused by the profile click.
        next();
        SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        assertEquals(1, select.profilesList.getChildCount());
        select.profilesList.getChildAt(0).performClick();
        assertEquals("pupil-1", prefs().getString("user_sys_guid", ""));
        assertEquals("5А", prefs().getString("grade", ""));
        assertEquals("school-1", prefs().getString("school_sysguid", ""));
        assertEquals("СОШ №1", prefs().getString("school", ""));
        assertEquals("Ученик", prefs().getString("rolename", ""));
        assertStarted(MainActivity.class);
        assertTrue(select.isFinishing());

        // The previous SelectUserActivity has finished, so each of the three paths (profile row,
        // empty user, register a child) uses a new instance.
        select = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        select.findViewById(R.id.emptyUserBtn).performClick();
        assertEquals("empty_user0xFF", prefs().getString("user_sys_guid", ""));
        assertEquals("Иванова Елена Викторовна", prefs().getString("user_name", ""));
        assertStarted(MainActivity.class);

        select = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        select.findViewById(R.id.selectRegisterChildBtn).performClick();
        assertStarted(AppSendingActivity.class);
        select.findViewById(R.id.selectUserBack).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void remoteMessageShowsDialogOnce() {
        // The portal.today property leads to the message dialog here; the later date in
        // remoteMessageForcesLogout leads to a forced logout.
        System.setProperty("portal.today", "15.12.2026");
        signIn("sid-parent");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AdvertisementDialogShow") != null);
        // The dialog fragment creates its dialog only when pending main-looper work runs, so
        // getDialog() would be unavailable before this idle.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ad = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdvertisementDialogShow");
        assertTrue(((TextView) ad.getDialog().findViewById(R.id.adv_text)).getText().toString().startsWith("С 29.12.2026"));

        // the night theme switched on recreates the screen and the dialog with its message; its Ok still marks the message seen
        Configuration night = new Configuration(main.getResources().getConfiguration());
        // Only the night bits of uiMode differ from the current configuration, which is enough for
        // Robolectric to recreate the activity.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        controller.configurationChange(night);
        // configurationChange replaces the activity, so the fragment is looked up again through
        // controller.get(), not through the old instance.
        ad = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("AdvertisementDialogShow");
        assertTrue(((TextView) ad.getDialog().findViewById(R.id.adv_text)).getText().toString().startsWith("С 29.12.2026"));
        clickPositive(ad.getDialog());
        assertEquals("adv-2:1", prefs().getString("advertisement", ""));

        // A new start with the message already seen shows nothing
        UserSession.shownAdvertisementId = "";
        // With the in-memory id cleared, only the stored "advertisement" value ("adv-2:1") can
        // stop the dialog. The wait lets the answer set the id, and idling then proves that no
        // dialog fragment was added.
        MainActivity again = main();
        waitUntil(() -> "adv-2:1".equals(UserSession.shownAdvertisementId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("AdvertisementDialogShow"));
    }

    @Test
    public void remoteMessageForcesLogout() {
        System.setProperty("portal.today", "15.06.2027");
        signIn("sid-parent");
        main();
        waitUntil(() -> !AppState.loggedIn);
        assertEquals("Версия приложения устарела, войдите заново.", ShadowToast.getTextOfLatestToast());
        // The default "x" separates a removed key from one written as an empty string, so this
        // passes only if logout writes "" explicitly.
        assertEquals("", prefs().getString("user_sys_guid", "x"));
        assertStarted(LoginActivity.class);
    }

    @Test
    public void newAdvicesAreCountedNotifiedAndBadged() {
        signIn("sid-parent");
        // The stored list holds one known advice, so the next answer yields exactly one new
        // advice. The count is 1, one notification is posted, the saved list gains "Проверьте
        // дневник" and the badge reads "1".
        prefs().edit().putString("prevadvices", "{\"message\":\"\",\"system\":false,\"success\":true,\"data\":"
                + "[{\"title\":\"Зимние каникулы\",\"text\":\"\",\"action\":\"\",\"NEW_ADVICE\":false}]}").commit();
        MainActivity main = main();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(1, AdviceStore.advicesCount);
        assertEquals("Новые советы от цифрового помощника!",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        assertTrue(prefs().getString("prevadvices", "").contains("Проверьте дневник"));
        assertEquals("1", main.basicFragment.nwAdvicesCounterText.getText().toString());
    }

    @Test
    public void bottomNavigationAndPagerFollowEachOther() {
        signIn("sid-teacher");
        MainActivity main = main();
        // Selecting nav_journal moves the pager to page 2, and moving the pager to page 1 checks
        // nav_timetable, so each side keeps the other in step.
        main.navigationView.setSelectedItemId(R.id.nav_journal);
        assertEquals(2, main.pager.getCurrentItem());
        main.pager.setCurrentItem(1);
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_timetable).isChecked());
        // Back from a page other than 0 returns to page 0 and checks nav_basic; only a second back
        // on page 0 finishes the activity.
        main.onBackPressed();
        assertEquals(0, main.pager.getCurrentItem());
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_basic).isChecked());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pupilProfileShowsPersonAndSentApplications() {
        signIn("sid-parent");
        MainActivity main = main();
        ProfileFragment profile = main.profileFragment;
        assertEquals("Иванов Пётр Сергеевич", profile.userTitle.getText().toString());
        // The school text is the school name and the grade joined by a line break.
        assertEquals("СОШ №1\n5А", profile.schoolText.getText().toString());
        assertEquals(View.VISIBLE, profile.registerButton.getVisibility());
        profile.registerButton.performClick();
        assertStarted(AppSendingActivity.class);

        // The sent applications load in the background after MainActivity starts; two are
        // expected, and the first is shown as rejected with its reason.
        waitUntil(() -> AppState.sentAppsLoaded);
        assertEquals(2, AppState.sentApplications.size());
        profile.sentAppsBtn.performClick();
        assertStarted(SentAppsActivity.class);
        SentAppsActivity sent = Robolectric.buildActivity(SentAppsActivity.class).setup().get();
        LinearLayout list = sent.appsList;
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.sentAppStatus)).getText().toString()
                .startsWith("Отклонена: Родство"));
        sent.findViewById(R.id.sentAppsBack).performClick();
        assertTrue(sent.isFinishing());
    }

    /** Closing the main screen stops its hourly refresh; the sent applications answering after it opens no screen. */
    @Test
    public void closedMainStopsRefreshingAndIgnoresALateAnswer() {
        signIn("sid-parent");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> AppState.sentAppsLoaded);
        // The hourly refresh is posted on the activity's handler once the first load completes.
        assertTrue(main.handler.hasCallbacks(main.refreshTask));
        // The flag is reset so the next wait tracks the request started by the button click, not
        // the earlier load.
        AppState.sentAppsLoaded = false;
        main.profileFragment.sentAppsBtn.performClick();
        // The activity is destroyed while that request is still pending, and destroying it must
        // remove the refresh callback.
        controller.pause().stop().destroy();
        assertFalse(main.handler.hasCallbacks(main.refreshTask));
        waitUntil(() -> AppState.sentAppsLoaded);
        // The late answer has set the loaded flag, yet nothing was queued to start.
        assertNull(next());
    }

    @Test
    public void savedAccountWithoutSessionFieldsKeepsItsSchool() throws Exception {
        signIn("sid-parent");
        // The stored account is rewritten without three fields before main() reads it, and the
        // profile must still offer registration and report a main school.
        JSONObject account = new JSONObject(prefs().getString("user_data", ""));
        account.remove("CONFIRMATION");
        account.remove("CONFIRM_EXPIRATION");
        account.remove("SESSION_ID"); // fields the app never uses
        prefs().edit().putString("user_data", account.toString()).commit();
        assertEquals(View.VISIBLE, main().profileFragment.registerButton.getVisibility());
        assertTrue(AppState.session.hasMainSchool);
    }

    @Test
    public void pupilProfileLogsOutAndChangesProfile() {
        signIn("sid-parent");
        MainActivity main = main();
        // Changing profile signs the user out but keeps the account, so selection opens instead of
        // the login screen.
        main.profileFragment.changeProfBtn.performClick();
        assertFalse(AppState.loggedIn);
        assertStarted(SelectUserActivity.class);
        assertTrue(main.isFinishing());

        main = main();
        main.profileFragment.logoutBtn.performClick();
        assertEquals("", prefs().getString("user_sys_guid", "x"));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP set and finishes the main
        // screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void teacherProfileLogsOutAndChangesProfile() {
        signIn("sid-teacher");
        MainActivity main = main();
        assertEquals("Петрова Анна Ивановна", main.profileTeacherFragment.userTitle.getText().toString());
        main.profileTeacherFragment.changeProfBtn.performClick();
        assertStarted(SelectUserActivity.class);
        assertTrue(main.isFinishing());

        main = main();
        main.profileTeacherFragment.logoutBtn.performClick();
        // For a teacher the check is on rolename, which logout must also set to an empty string
        // and not remove.
        assertEquals("", prefs().getString("rolename", "x"));
        assertStarted(LoginActivity.class);
    }

    /**
     * The form needs only the stored account from the ESIA step; no profile is picked. Its result
     * is filled but not yet sent.
     */
    static AppSendingActivity applicationForm(String surname, String name, String series, String number, int year, int month, int day) {
        ESIAActivity esia = finishEsiaPage("sid-parent");
        waitUntil(esia::isFinishing);
        AppSendingActivity form = Robolectric.buildActivity(AppSendingActivity.class).setup().get();
        form.surnameView.setText(surname);
        form.nameView.setText(name);
        fillDocument(form, series, number);
        pickBirthDate(form, year, month, day);
        return form;
    }

    static void fillDocument(AppSendingActivity form, String series, String number) {
        // The series must contain a hyphen: "I-РА" fills "I" and "РА", and a series without one
        // throws ArrayIndexOutOfBoundsException at index 1.
        form.docSeriesRomanEdit.setText(series.split("-")[0]);
        form.docSeriesLetterEdit.setText(series.split("-")[1]);
        form.docNumberView.setText(number);
    }

    /**
     * The month is zero-based, as DatePickerDialog.updateDate expects: 2015, 0, 21 yields
     * "21.1.2015" with no zero padding.
     */
    static void pickBirthDate(AppSendingActivity form, int year, int month, int day) {
        form.birthDateButton.performClick();
        assertTrue(form.datePickerDialog.isShowing());
        form.datePickerDialog.updateDate(year, month, day);
        // The date is taken only after the positive button is clicked and the looper idled, which
        // runs the date-set callback that updates the button text.
        form.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accessApplicationFindsChildAndSends() {
        AppSendingActivity form = applicationForm("Кузнецов", "Дмитрий", "I-РА", "111222", 2015, 0, 21);
        assertEquals("21.1.2015", form.applicationId);
        assertEquals("Дата рождения: 21.1.2015", form.birthDateButton.getText().toString());
        form.sendButton.performClick();
        // The sending flag is set as soon as the button is clicked and cleared once the answer
        // arrives, which here also finishes the form.
        assertTrue(AppState.isSending);
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Заявка на доступ направлена"));
        assertFalse(AppState.isSending);
    }

    @Test
    public void accessApplicationErrorsResetTheForm() {
        AppSendingActivity form = applicationForm("Нетакого", "Ребенка", "I-РА", "111222", 2015, 0, 21);
        form.sendButton.performClick();
        waitUntil(() -> !AppState.isSending);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ошибка: Ребенок не найден!"));
        // After an error the button text returns to "ОТПРАВИТЬ" and the form stays open, so the
        // same form is reused for the next case.
        assertEquals("ОТПРАВИТЬ", form.sendButton.getText().toString());

        // pupil-1 already has this parent's application
        form.surnameView.setText("Иванов");
        form.nameView.setText("Пётр");
        fillDocument(form, "IV-РА", "123456");
        pickBirthDate(form, 2015, 2, 14);
        form.sendButton.performClick();
        waitUntil(() -> !AppState.isSending);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("уже подана"));
        assertFalse(form.isFinishing());
    }
}
