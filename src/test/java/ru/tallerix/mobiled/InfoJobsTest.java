/*
 * Robolectric tests that drive the app's screens from end to end. They cover the tiles on the
 * pupil and teacher home tabs, the assistant's advice list, portal news with its album, the
 * extra-education catalogue with paging and filter, and a school-news detail. Screens are reached
 * as the app reaches them: a click, then the next helper builds whatever activity the previous one
 * started. State lives in static stores, so resetState empties them before each test. waitUntil
 * and networkThreads come from JobTest.
 */
package ru.tallerix.mobiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.cache.AdviceStore;
import app.cache.AppState;
import app.cache.DopCatalogState;
import app.cache.NewsRepository;
import app.cache.UserSession;
import journal.NoticesResponse;
import models.SupportItem;
import ru.tallerix.mobiled.view.activity.AssistantActivity;
import ru.tallerix.mobiled.view.activity.AssistantDetailActivity;
import ru.tallerix.mobiled.view.activity.DopActivity;
import ru.tallerix.mobiled.view.activity.DopDetailsActivity;
import ru.tallerix.mobiled.view.activity.EduNewsActivity;
import ru.tallerix.mobiled.view.activity.FilterActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.NewsDetailsActivity;
import ru.tallerix.mobiled.view.activity.SchoolNewsDetailActivity;
import ru.tallerix.mobiled.view.activity.SupportActivity;

/** The main tabs' tiles, the assistant, news, support and the extra-education catalogue, as the app joins them. */
public class InfoJobsTest extends JobTest {

    /**
     * Static stores outlive a single test within the same JVM, so advice, picture and catalogue
     * state is reset before each test to keep results independent of test order.
     */
    @Before
    public void resetState() {
        AdviceStore.advices = new NoticesResponse();
        AdviceStore.advicesCount = 0;
        NewsRepository.pictures.clear();
        DopCatalogState.dopAreas.clear();
        DopCatalogState.dopDirections.clear();
        DopCatalogState.chosenDopDirection = "";
        DopCatalogState.chosenDopArea = "";
    }

    /**
     * Writes the signed-in user into the default shared preferences, then builds MainActivity
     * through create, start and resume so it reads them at startup. commit, unlike apply, makes
     * the values visible before the activity is built. An empty prevadvices entry means no advice
     * has been seen yet.
     */
    static MainActivity signIn(String guid, String name, String login, String role) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_sys_guid", guid).putString("user_name", name).putString("user_login", login)
                .putString("school_id", "school-1").putString("school_sysguid", "school-1").putString("rolename", role)
                .putString("school", "МОБУ СОШ №1").putString("prevadvices", "")
                .putString("user_data", "{\"LOGIN\":\"" + login + "\",\"SURNAME\":\"\",\"NAME\":\"\",\"SECONDNAME\":\"\","
                        + "\"EMAIL\":\"\",\"CONFIRMATION\":\"\",\"CONFIRM_EXPIRATION\":\"\",\"SESSION_ID\":\"\",\"SCHOOLS\":[]}")
                .commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tile and plays its 210 ms press animation to the end, as the screen's frames would. */
    static void tap(View tile) {
        tile.performClick();
        if (tile.getAnimation() != null) {
            Transformation t = new Transformation();
            long now = SystemClock.uptimeMillis();
            // Sampling at now and again 300 ms later starts the animation and then carries it past
            // its 210 ms length; a test has no real frames to do this.
            tile.getAnimation().getTransformation(now, t);
            tile.getAnimation().getTransformation(now + 300, t);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, so each call consumes one start,
        // and the new activity is built from that intent with its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the clock on (Volley and Picasso hand their pictures over after a delay) until the view shows a picture. */
    static void waitForPicture(ImageView view) {
        waitUntil(() -> {
            // Each round advances the main looper by 250 ms and runs whatever fell due, then
            // checks for a bitmap; a drawable of any other type keeps the loop going.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void pupilTilesTurnThePagerOpenScreensAndShowTheBadges() {
        MainActivity main = signIn("pupil-1", "Иванов Пётр Сергеевич", "111-222-333 44", "Ученик");
        View tab = main.basicFragment.rootView;
        // every advice is new on the first load: the badge shows their number
        waitUntil(() -> main.basicFragment.nwAdvicesCounter.getVisibility() == View.VISIBLE);
        // The pupil's data yields two new advices.
        assertEquals("2", main.basicFragment.nwAdvicesCounterText.getText().toString());

        // The diary, marks and profile tiles turn the pager to pages 1, 2 and 3.
        tab.findViewById(R.id.tileDiary).performClick();
        assertEquals(1, main.pager.getCurrentItem());
        tab.findViewById(R.id.tileMarks).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        tab.findViewById(R.id.tileProfile).performClick();
        assertEquals(3, main.pager.getCurrentItem());

        tap(tab.findViewById(R.id.tileEduNews));
        next(main, EduNewsActivity.class);
        tab.findViewById(R.id.tileSupport).performClick();
        SupportActivity support = next(main, SupportActivity.class);
        support.findViewById(R.id.support_back).performClick();
        assertTrue(support.isFinishing());

        // the assistant tile resets the counter and hides the badge
        tap(tab.findViewById(R.id.tileAssistant));
        next(main, AssistantActivity.class);
        assertEquals(0, AdviceStore.advicesCount);
        assertEquals(View.INVISIBLE, main.basicFragment.nwAdvicesCounter.getVisibility());
    }

    @Test
    public void teacherTilesTurnThePagerAndShowTheBadge() {
        MainActivity main = signIn("teacher-1", "Петрова Анна Ивановна", "222-333-444 55", "Учитель");
        View tab = main.basicTeacherFragment.rootView;
        // The teacher's data gives three new advices; the teacher's tiles map to the same pager
        // pages 1 to 3 as the pupil's.
        waitUntil(() -> main.basicTeacherFragment.nwAdvicesCounter.getVisibility() == View.VISIBLE);
        assertEquals("3", main.basicTeacherFragment.nwAdvicesCounterText.getText().toString());

        tab.findViewById(R.id.tileSchedule).performClick();
        assertEquals(1, main.pager.getCurrentItem());
        tab.findViewById(R.id.tileJournal).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        tab.findViewById(R.id.tileProfile).performClick();
        assertEquals(3, main.pager.getCurrentItem());
        tab.findViewById(R.id.tileSupport).performClick();
        next(main, SupportActivity.class);
        tap(tab.findViewById(R.id.tileEduNews));
        next(main, EduNewsActivity.class);
        tap(tab.findViewById(R.id.tileAssistant));
        next(main, AssistantActivity.class);
        // Opening the assistant hides the teacher badge as well.
        assertEquals(View.INVISIBLE, main.basicTeacherFragment.nwAdvicesCounter.getVisibility());
    }

    @Test
    public void assistantListsAdvicesMarksThemSeenAndOpensOne() {
        MainActivity main = signIn("pupil-1", "Иванов Пётр Сергеевич", "111-222-333 44", "Ученик");
        // Waits for MainActivity to load the advices before the assistant builds its list from
        // AdviceStore.
        waitUntil(() -> AdviceStore.advices.notices.size() == 2);
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        ViewGroup list = assistant.findViewById(R.id.advices_list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Проверьте дневник", ((TextView) first.findViewById(R.id.adviceTitle)).getText().toString());
        CharSequence action = ((TextView) first.findViewById(R.id.adviceAction)).getText();
        // The action text is a link, and its URLSpan carries the target address.
        assertEquals("https://school.example/help/marks",
                ((Spanned) action).getSpans(0, action.length(), URLSpan.class)[0].getURL());
        // "null" actions are not shown; new advices are outlined
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.adviceAction)).getText().toString());
        assertTrue(first.getBackground() instanceof GradientDrawable);
        // the avatar comes from the portal's site
        waitForPicture(first.findViewById(R.id.assImage));
        // all are seen now, and saved so: the next start finds no new ones
        assertFalse(AdviceStore.advices.notices.get(0).newAdvice);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getString("prevadvices", "")
                .contains("\"NEW_ADVICE\":false"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getString("prevadvices", "")
                .contains("\"NEW_ADVICE\":true"));

        // Clicking a row starts AssistantDetailActivity, which shows the title and the action
        // address as plain text.
        first.performClick();
        AssistantDetailActivity detail = next(assistant, AssistantDetailActivity.class);
        assertEquals("Проверьте дневник", detail.assistantTitle.getText().toString());
        assertEquals("https://school.example/help/marks", detail.assistantAction.getText().toString());
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Sets the session's role and school statics directly instead of signing in. Pictures are
     * cleared so none carry over from an earlier call, as the role test below opens the news three
     * times.
     */
    static EduNewsActivity openNews(String role) {
        UserSession.roleName = role;
        UserSession.schoolId = "school-1";
        AppState.loggedIn = true;
        NewsRepository.pictures.clear();
        EduNewsActivity news = Robolectric.buildActivity(EduNewsActivity.class).setup().get();
        ViewGroup list = news.findViewById(R.id.portalnews_list);
        // Waits until the asynchronous load has added at least one row.
        waitUntil(() -> list.getChildCount() > 0);
        return news;
    }

    /**
     * Ends every title with ';', so a check such as contains("Педсовет;") matches a whole title.
     */
    static String titles(EduNewsActivity news) {
        ViewGroup list = news.findViewById(R.id.portalnews_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.edunewsTitle)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void newsOfTheRolesCategoryOpenInDetail() {
        EduNewsActivity news = openNews("Ученик");
        ViewGroup list = news.findViewById(R.id.portalnews_list);
        // The pupil's category holds eight news items, begins with the two holiday items and
        // leaves out the item that the teacher's category shows.
        assertEquals(8, list.getChildCount());
        assertTrue(titles(news).startsWith("Зимние каникулы;Новогодние праздники;"));
        assertFalse(titles(news).contains("Педсовет"));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.edunewsInfo)).getText().toString()
                .startsWith("08.12.2026 Зимние каникулы продлятся"));

        list.getChildAt(1).performClick();
        NewsDetailsActivity detail = next(news, NewsDetailsActivity.class);
        assertEquals("Новогодние праздники", ((TextView) detail.findViewById(R.id.newsTitle)).getText().toString());
        // This item has no album, so the album control is gone; the first item, used in the album
        // test, has one.
        assertEquals(View.GONE, detail.findViewById(R.id.newsAlbum).getVisibility());

        // the category follows the role, not the school id
        assertTrue(titles(openNews("Учитель")).contains("Педсовет;"));
        String parent = titles(openNews("Родитель"));
        assertTrue(parent.contains("Родительские собрания;") && !parent.contains("Педсовет"));
    }

    @Test
    public void newsAlbumDownloadsItsPicturesToFilesAndShowsThem() {
        // the main screen sets up the album's downloader
        signIn("pupil-1", "Иванов Пётр Сергеевич", "111-222-333 44", "Ученик");
        EduNewsActivity news = openNews("Ученик");
        ((ViewGroup) news.findViewById(R.id.portalnews_list)).getChildAt(0).performClick();
        NewsDetailsActivity detail = next(news, NewsDetailsActivity.class);

        detail.findViewById(R.id.newsAlbum).performClick();
        // Runs the work posted by the click so the album pager is in place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = detail.findViewById(R.id.newsAlbumPager);
        assertEquals(2, pager.getAdapter().getCount());
        // ViewPager populates its pages while measuring, so getChildAt(0) exists without a full
        // layout pass.
        pager.measure(0, 0);
        // The first picture is saved in the app's files directory before it is shown.
        File file = new File(detail.getFilesDir(), "winter-1.png");
        waitUntil(() -> file.exists());
        waitForPicture((ImageView) pager.getChildAt(0));
        // back returns to the news text
        detail.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(detail.findViewById(R.id.newsTitle));
    }

    @Test
    public void dopCatalogueIsPagedFilteredAndOpensAProgramme() {
        DopActivity dop = Robolectric.buildActivity(DopActivity.class).setup().get();
        ViewGroup list = dop.findViewById(R.id.dops_list);
        // Twenty rows fill the first page, and the three areas and five directions for the filter
        // load alongside them.
        waitUntil(() -> list.getChildCount() == 20 && DopCatalogState.dopAreas.size() == 3 && DopCatalogState.dopDirections.size() == 5);
        assertEquals("Страница 1 из 2", dop.dopPageTitle.getText().toString());
        assertEquals("Бюджет", ((TextView) list.getChildAt(0).findViewById(R.id.dopPayment)).getText().toString());
        waitForPicture(list.getChildAt(0).findViewById(R.id.dopImage));

        // Double forward jumps to the last page, which holds the remaining three, so the catalogue
        // has 23 programmes; plain forward on the last page stays put.
        dop.dopPageDoubleForward.performClick();
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Страница 2 из 2", dop.dopPageTitle.getText().toString());
        dop.dopPageForward.performClick();
        assertEquals("Страница 2 из 2", dop.dopPageTitle.getText().toString());
        dop.dopPageBack.performClick();
        waitUntil(() -> list.getChildCount() == 20);
        dop.dopPageForward.performClick();
        waitUntil(() -> list.getChildCount() == 3);
        // Double back returns from page 2 straight to page 1.
        dop.dopPageDoubleBack.performClick();
        waitUntil(() -> list.getChildCount() == 20);
        assertEquals("Страница 1 из 2", dop.dopPageTitle.getText().toString());

        list.getChildAt(0).performClick();
        DopDetailsActivity details = next(dop, DopDetailsActivity.class);
        assertEquals("Робототехника", details.dopTitle.getText().toString());
        assertEquals("Конструирование и программирование роботов.", details.dopText.getText().toString().trim());

        // the filter lists the directions and areas by name; applying it counts and loads anew
        dop.dop_filter.performClick();
        FilterActivity filter = next(dop, FilterActivity.class);
        // The adapters hold labels, checked here at row 0 of directions and row 1 of areas.
        assertEquals("Техническая", filter.dirsList.getAdapter().getItem(0));
        assertEquals("г. Орск", filter.areasList.getAdapter().getItem(1));
        // Only an area is chosen, so the direction stays empty after apply; five programmes match
        // that area and fit on a single page.
        filter.areasList.setItemChecked(1, true);
        filter.applyButton.performClick();
        assertTrue(filter.isFinishing());
        assertEquals("", DopCatalogState.chosenDopDirection);
        assertEquals("г. Орск", DopCatalogState.chosenDopArea);
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals("Страница 1 из 1", dop.dopPageTitle.getText().toString());
        // paging, counting and the areas went through the app's one request queue
        assertEquals(4, networkThreads());
    }

    @Test
    public void schoolNewsDetailShowsItsTitle() {
        // The detail screen reads the item at the "index" extra from AppState.supportItems, so the
        // list is cleared and given a single item at position 0.
        SupportItem item = new SupportItem();
        item.title = "Новогодний концерт";
        item.text = "Концерт пройдёт 25.12.2026 в актовом зале.";
        AppState.supportItems.clear();
        AppState.supportItems.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolNewsDetailActivity.class)
                .putExtra("index", 0);
        ActivityController<SchoolNewsDetailActivity> c = Robolectric.buildActivity(SchoolNewsDetailActivity.class, intent).setup();
        assertEquals("Школьные новости", c.get().getTitle().toString());
        assertEquals("Новогодний концерт", c.get().newsTitle.getText().toString());
        assertEquals("Концерт пройдёт 25.12.2026 в актовом зале.", c.get().newsText.getText().toString());
    }
}
