/*
 * Main screen for a logged-in user that builds a four-page swipe view whose pages depend on
 * whether the stored role name equals "Учитель", and refreshes the data behind them every hour.
 * onCreate loads the saved profile from default SharedPreferences into the static UserSession and
 * AppState, or sends the user to LoginActivity when no profile is stored. The refreshTask Runnable
 * reloads lessons, marks and advices through the page fragments and re-posts itself on the shared
 * handler until onDestroy removes it. Advices are compared with the cached copy to count new ones,
 * which drives a system notification and the badge on the first page.
 */
package ru.tallerix.mobiled.view.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.NavigationMenuListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.DiaryFragment;
import app.ui.MarksFragment;
import app.ui.TimetableFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CustomViewPager;
import ru.tallerix.mobiled.view.fragment.BasicFragment;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;
import ru.tallerix.mobiled.view.fragment.JournalFragment;
import ru.tallerix.mobiled.view.fragment.ProfileFragment;
import ru.tallerix.mobiled.view.fragment.ProfileFragmentTeacher;

import app.adapters.FragmentPagerAdapter;

import app.cache.AdviceStore;
import app.cache.ApiConfig;
import app.cache.AppState;
import app.cache.NewsRepository;
import app.cache.NewsImageLoader;
import app.cache.UserSession;

import app.account.UserAccount;

import journal.Notice;
import journal.NoticesResponse;

import diary.api.ApiClient;
import diary.api.RequestParams;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Application context, assigned in onCreate on both branches before any request is sent;
     * loadApiKey and loadAdvices read resources and preferences through it.
     */
    public Context context;
    /**
     * Only one role's set of page fragments is created in onCreate; the other set stays null, so
     * any code touching them must branch on the role the same way.
     */
    public BasicFragment basicFragment;
    public DiaryFragment diaryFragment;
    public MarksFragment marksFragment;
    public ProfileFragment profileFragment;
    public BasicTeacherFragment basicTeacherFragment;
    public TimetableFragment scheduleFragment;
    public JournalFragment journalFragment;
    public ProfileFragmentTeacher profileTeacherFragment;
    /**
     * Built while the activity is constructed on the main thread, so refreshTask and its follow-up
     * posts run on the UI thread.
     */
    public Handler handler = new Handler();
    @BindView(R.id.main_toolbar)
    public Toolbar mainToolbar;
    @BindView(R.id.main_pager)
    public CustomViewPager pager;
    @BindView(R.id.bottom_navigation)
    public BottomNavigationView navigationView;
    /**
     * Periodic refresh: it is first run synchronously at the end of onCreate and afterwards every
     * hour from the handler.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the work means a later exception in this run would not stop the
            // schedule; 60 * 60 * 1000 = 3,600,000 ms.
            handler.postDelayed(refreshTask, 60 * 60 * 1000); //60 мин
            // The branch must match the one in onCreate: a teacher only has scheduleFragment, a
            // student only diaryFragment and marksFragment.
            if (UserSession.roleName.equals("Учитель")) {
                loadAdvices();
                //обновить данные расписания учителя
                if (scheduleFragment.lessonsScroll != null && AppState.loggedIn && !UserSession.name.equals("empty_user0xFF")) {
                    // The cached schedules are cleared so the reload fetches fresh data rather
                    // than reusing what is stored.
                    AppState.schedules.clear();
                    scheduleFragment.loadRemoteLessons(scheduleFragment.currentDate);
                }
            } else {
                if (diaryFragment.lessonsScroll != null && AppState.loggedIn && !UserSession.name.equals("empty_user0xFF")) {
                    //обновить данные расписания ученика
                    AppState.dayLessons.clear();
                    diaryFragment.loadLessons(diaryFragment.currDate);
                }
                //Обновить данные успеваемости
                if (marksFragment.rootView != null && marksFragment.scrollView != null &&
                        AppState.loggedIn && !UserSession.name.equals("empty_user0xFF")) {
                    // Current marks are shown only if a summary was loaded earlier; the flag is
                    // then reset so the reload starts over.
                    if (AppState.summaryLoaded) {
                        marksFragment.showCurrentMarks();
                    }
                    // Marks cache and summary flag are cleared before reloading periods and the
                    // summary.
                    AppState.subjectMarks.clear();
                    AppState.summaryLoaded = false;
                    marksFragment.loadPeriods(marksFragment.rootView);
                    marksFragment.loadSummary(false);
                }

                loadAdvices(); //Загрузить рекомендации
            }
            // Runs for both roles after the role-specific refresh.
            loadApiKey(); //Обновить API
        }
    };

    public interface Marker {
        Context getContext();

        String getLabel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every profile field falls back to an empty string when its preference is missing, which
        // the loggedIn check below relies on.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        UserSession.name = pref.getString("user_sys_guid", "");
        UserSession.fullName = pref.getString("user_name", "");
        UserSession.login = pref.getString("user_login", "");
        UserSession.sex = pref.getString("sex", "");
        UserSession.grade = pref.getString("grade", "");
        UserSession.schoolId = pref.getString("school_id", "");
        UserSession.chatwootSourceId = pref.getString("chatwoot_source_id", "");
        UserSession.schoolGuid = pref.getString("school_sysguid", "");
        UserSession.roleName = pref.getString("rolename", "");
        UserSession.pda = pref.getString("user_pda", "");
        AppState.userData = pref.getString("user_data", "");
        AppState.schoolName = pref.getString("school", "");
        try {
            // If user_data is absent or not valid JSON, the parse throws, the exception is only
            // printed, and AppState.session keeps whatever value it had before.
            AppState.session = new UserAccount(new JSONObject(AppState.userData));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged in means both the stored id and full name are non-empty; otherwise this activity
        // hands over to LoginActivity.
        AppState.loggedIn = UserSession.name.length() != 0 && UserSession.fullName.length() != 0;
        if (!AppState.loggedIn) {
            //Данные не получены
            context = getApplicationContext();
            // Context was assigned on the line just above because loadApiKey reads a string
            // resource through it.
            loadApiKey();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Computes the encoded id through encodeGuid; an id shorter than eight characters also
            // shows a toast there.
            ApiConfig.empty = encodeGuid(UserSession.name);

            int layoutRes = UserSession.roleName.equals("Учитель") ? R.layout.teacher_main_activity : R.layout.activity_main;
            setContentView(layoutRes);
            // Binding must follow setContentView, because the bound views come from the layout
            // chosen by role and are used right below.
            ButterKnife.bind(this, getWindow().getDecorView());
            context = getApplicationContext();

            Display display = getWindowManager().getDefaultDisplay();
            pager.setDisplayHeight(display.getHeight());
            // With four pages, a limit of 4 keeps every page's fragment alive, so refreshTask can
            // reach their views from any tab.
            pager.setOffscreenPageLimit(4);

            //Обработчик панели быстрого перехода
            navigationView.setSelectedItemId(R.id.nav_basic);
            // The initial selection is made before the listener is attached, so it does not
            // trigger a page switch through onNavigationItemSelected.
            navigationView.setOnNavigationItemSelectedListener(this);

            if (savedInstanceState != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(savedInstanceState.getCharSequence("title"));
            }
            mainToolbar.setTitle(R.string.app_name);
            NewsRepository.imageLoader = new NewsImageLoader(context);
            ArrayList<String> fragmentTitles = new ArrayList<>();
            boolean isTeacher = UserSession.roleName.equals("Учитель");

            //fragmentTitles заполняется, основываясь на том кто вошёл в аккаунт ученик/учитель
            fragmentTitles.add("Основное");
            // Titles and fragments are built in the same order, Basic, second tab, third tab,
            // Profile, and that order is what onNavigationItemSelected maps to indices 0 to 3.
            if (isTeacher) {
                fragmentTitles.add("Расписание");
                fragmentTitles.add("Журнал");
                fragmentTitles.add("Профиль");
                basicTeacherFragment = new BasicTeacherFragment();
                scheduleFragment = new TimetableFragment();
                journalFragment = new JournalFragment();
                profileTeacherFragment = new ProfileFragmentTeacher();
            } else {
                fragmentTitles.add("Дневник");
                fragmentTitles.add("Успеваемость");
                fragmentTitles.add("Профиль");
                basicFragment = new BasicFragment();
                diaryFragment = new DiaryFragment();
                marksFragment = new MarksFragment();
                profileFragment = new ProfileFragment();
            }

            LinkedList<Fragment> fragments = new LinkedList<>();

            Fragment lastFragment = null;
            if (UserSession.roleName.equals("Учитель")) {
                fragments.add(basicTeacherFragment);
                fragments.add(scheduleFragment);
                fragments.add(journalFragment);
                lastFragment = profileTeacherFragment;
            } else {
                fragments.add(basicFragment);
                fragments.add(diaryFragment);
                fragments.add(marksFragment);
                lastFragment = profileFragment;
            }

            // Profile is always the last page, index 3, for both roles.
            fragments.add(lastFragment);

            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
            // The fragment list is assigned directly to the adapter and notifyDataSetChanged is
            // called before the adapter is attached to the pager.
            pagerAdapter.fragments = fragments;
            pagerAdapter.notifyDataSetChanged();
            pager.setAdapter(pagerAdapter);

            NavigationMenuListener pageListener = new NavigationMenuListener(this);
            pager.addOnPageChangeListener(pageListener);
            // First refresh runs right away on the main thread; the Runnable then schedules the
            // next run one hour later.
            refreshTask.run();
        }
    }

    /**
     * Sends the alt_api string resource as the "apikey" parameter to the advertisement URL;
     * AdvertisementHandler gets the response and errors are only printed.
     */
    public final void loadApiKey() {
        ApiClient client = ApiClient.instance;
        String api = context.getResources().getString(R.string.alt_api);
        AdvertisementHandler handler = new AdvertisementHandler(this);//success
        Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("apikey", api);
        client.sendRequest(client.getAdvertisementUrl, requestParams, handler, errorCallback);
    }

    /**
     * Loads advices: first reads the copy cached in preferences as the baseline, then fetches the
     * current list and marks which titles are new.
     */
    public final void loadAdvices() {
        if (AppState.session != null) {
            // Without a session there is no login to send, so nothing happens; otherwise a
            // previous unread count is reset so that counts do not add up across hourly refreshes.
            if (AdviceStore.advicesCount > 0) {
                AdviceStore.advicesSaved = false;
                AdviceStore.advicesCount = 0;
            }
        } else {
            return;
        }

        //Читаем рекомендации из кэша
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String prev = pref.getString("prevadvices", "");
        // When the "prevadvices" preference is missing or not valid JSON, the parse throws and
        // AdviceStore.advices keeps its previous value as the baseline.
        try {
            AdviceStore.advices = new NoticesResponse(new JSONObject(prev));
            AdviceStore.advices.notices.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Запрос на сайт
        String adviceApiKey = encodeGuid(AppState.session.login);
        ApiClient client = ApiClient.instance;
        String login = AppState.session.login;
        Response.Listener successCallback = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject j_res = (JSONObject) response;
                // AppState.notices is updated in place, so other holders of that object see the
                // new list.
                NoticesResponse noticesResponse = AppState.notices;
                try {
                    /* Нам необходимо проверить скачанные советы с сохранённым в памяти устройства,
                     * чтобы узнать, какие из них новые и
                     * вывести пользователю кол-во новых советов в виде оповещения
                     */
                    j_res.getString("message");
                    j_res.getBoolean("system");
                    noticesResponse.success = j_res.getBoolean("success");
                    // The list is emptied even when success is false, so a failed reply leaves an
                    // empty notice list.
                    noticesResponse.notices.clear();

                    if (noticesResponse.success) {
                        JSONArray array = j_res.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject j_notice = array.getJSONObject(i);
                            String title = j_notice.getString("title");
                            String text = j_notice.getString("text");
                            String action = j_notice.getString("action");
                            String avatarName = "";
                            String avatarUrl = "";

                            // Avatar fields are optional and used only when both keys exist;
                            // otherwise they stay empty strings.
                            if (j_notice.has("avatar_name") && j_notice.has("avatar_url")) {
                                avatarName = j_notice.getString("avatar_name");
                                avatarUrl = j_notice.getString("avatar_url");
                            }

                            Notice notice = new Notice(title, text, action, avatarName, avatarUrl);
                            boolean newAdvice = true;
                            /*Проверить наличие нового совета*/
                            boolean found = false;
                            // Matching is by title only: a known title keeps its stored newAdvice
                            // flag, and an unknown one stays marked new.
                            for (int j=0; j < AdviceStore.advices.notices.size(); j++) {
                            	Notice o_notice = AdviceStore.advices.notices.get(j);
                                if (notice.title.equals(o_notice.title)) {
                                    newAdvice = o_notice.newAdvice;
                                    found = true;
                                    break;
                                }
                            }

                            // For example, with A and B cached and A and C received, only C is
                            // unknown, so advicesCount becomes 1 and advicesSaved turns true.
                            if (!found) {
                                AdviceStore.advicesCount++;
                                AdviceStore.advicesSaved = true;
                            }

                            notice.newAdvice = newAdvice;
                            // JSONObject.put returns the same object, so the payload is the server
                            // item with the NEW_ADVICE flag added.
                            notice.payload = j_notice.put("NEW_ADVICE", newAdvice);
                            noticesResponse.notices.add(notice);
                        }

                        // The fetched list replaces the baseline, so the next refresh compares
                        // against it.
                        noticesResponse.json = j_res;
                        AdviceStore.advices = noticesResponse;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called on every response, including one that failed to parse or reported no
                // success.
                AdviceStore.saveAdvices(context);


                // A notification is shown when at least one title was unknown in this response.
                if (AdviceStore.advicesSaved) {
                    showNotification("советы");
                }

                // The badge is only shown here; hiding it happens in onResume once the count is
                // back to zero.
                int count = AdviceStore.advicesCount;
                if (count > 0) {
                    updateAdvicesCounter(true, String.valueOf(count));
                }
            }
        };

        Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        // Both "apikey" and "login" are sent to the assistant advices URL; request errors are
        // ignored.
        HashMap<String, Object> params = RequestParams.createParams("apikey", adviceApiKey, "login", login);
        client.sendRequest(client.assistantAdvicesUrl, params, successCallback, errorCallback);
    }

    /**
     * Encodes the first eight characters of an id: three rounds of reordering through
     * ApiConfig.selectChars with fixed index tables, each followed by a character-wise XOR with a
     * key string, then Base64.
     */
    public String encodeGuid(String guid) {
        int prefixLength = 8;
        String guidPrefix;
        int guidLength = guid.length();

        //если длина строки меньше prefixLength
        if (guidLength < prefixLength) {
            // For an id shorter than eight characters, a toast is shown and a fixed prefix is
            // used, so all such ids give the same result.
            Toast toast = Toast.makeText(this, "short guid", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            guidPrefix = "00000000";
        } else {
            guidPrefix = guid.substring(0, prefixLength);
        }


        // Key characters are chosen with j modulo the key length, so a key shorter than the data
        // repeats; with a key of length 3, position 5 uses key character 2.
        StringBuilder firstKey = new StringBuilder("<XOR_KEY_1>");
        StringBuilder sb = new StringBuilder(guidPrefix);
        int[] select1 = new int[]{3, 7, 2, 1, 0, 5, 6, 4};
        StringBuilder secondKey = new StringBuilder("<XOR_KEY_2>");
        int[] select2 = new int[]{1, 5, 7, 4, 2, 6, 0, 3};

        // First step reorders the prefix with its own index table before the first XOR.
        StringBuilder dataBuilder = ApiConfig.selectChars(sb, new int[]{2, 5, 1, 3, 0, 7, 6, 4}, prefixLength);
        StringBuilder result1 = new StringBuilder();

        /* результат имеет побитовое преобразование: входная строка с ключом посимвольно инвертируются */
        for (int j = 0; j < dataBuilder.length(); j++)
            result1.append((char) (dataBuilder.charAt(j) ^ firstKey.charAt(j % firstKey.length())));

        // Second round uses select1 and the second key; the third round uses select2 and the first
        // key again.
        result1 = ApiConfig.selectChars(result1, select1, prefixLength);
        StringBuilder result2 = new StringBuilder();
        for (int j = 0; j < result1.length(); j++)
            result2.append((char) (result1.charAt(j) ^ secondKey.charAt(j % secondKey.length())));
        result1 = ApiConfig.selectChars(result2, select2, prefixLength);
        result2 = new StringBuilder();
        for (int j = 0; j < result1.length(); j++)
            result2.append((char) (result1.charAt(j) ^ firstKey.charAt(j % firstKey.length())));
        // Bytes come from the platform's default charset; when each character encodes to one byte,
        // 8 bytes give 11 Base64 characters with padding and line breaks turned off.
        return Base64.encodeToString(result2.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Shows the badge with value, or hides it when visible is false; the student badge views are
     * checked for null because they exist only after the first page's view is built.
     */
    public void updateAdvicesCounter(boolean visible, String value) {
        if (basicFragment != null && basicFragment.nwAdvicesCounter != null && basicFragment.nwAdvicesCounterText != null) {
            if (visible) {
                basicFragment.nwAdvicesCounter.setVisibility(View.VISIBLE);
                basicFragment.nwAdvicesCounterText.setVisibility(View.VISIBLE);
                basicFragment.nwAdvicesCounterText.setText(value);
            } else {
                basicFragment.nwAdvicesCounter.setVisibility(View.INVISIBLE);
                basicFragment.nwAdvicesCounterText.setVisibility(View.INVISIBLE);
            }

        }
        // A teacher's first page manages its own badge, so the call is passed on to it.
        if (basicTeacherFragment != null) {
            basicTeacherFragment.updateAdvicesCounter(visible, value);
        }
    }

    /**
     * Posts one notification; by default it announces new advices and opens AssistantActivity,
     * while the value "оценки" switches it to a list of new marks that opens this activity.
     */
    public void showNotification(String change) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String title = "Новые советы от цифрового помощника!";
        String text = "Перейдите в раздел цифрового помощника";
        Intent sourceIntent = new Intent(this, AssistantActivity.class);

        //Если изменения касаются оценок показать более наглядно
        if (change.equals("оценки")) {
            //Список изменений примерно такой - Мат:4,5,4 Рус:2,4,2
            Map<String, ArrayList<String>> pairs = AdviceStore.cachedLists;
            // Each subject becomes one line, "subject: v1,v2"; for values ["4","5"] the builder
            // holds "4,5," and the last comma is removed, giving "4,5".
            String tmp = "";
            StringBuilder strValues = new StringBuilder();

            for (Map.Entry<String, ArrayList<String>> pair : pairs.entrySet()) {
                strValues = new StringBuilder("");
                String predmet = pair.getKey();
                ArrayList<String> values = pair.getValue();

                    /* После операций с StringBuilder
                     * в строке остается лишняя ","
                     * */
                for (String v : values) {
                    strValues.append(v).append(",");
                }
                String s = strValues.toString();

                // The length check keeps substring from failing on a subject that has no values.
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 1);
                }

                tmp += (predmet + ": " + s + "\n");
            }

            // A marks notification opens this activity instead of the assistant screen.
            sourceIntent = new Intent(this, MainActivity.class);
            text = tmp;
            title = "У вас новые оценки";


        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it each
        // time, and FLAG_IMMUTABLE keeps others from changing it; in the vibration pattern the
        // first 500 ms is a delay, then vibration and pause alternate.
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, "pskovedu_channel_id")
                .setSmallIcon(R.drawable.sc_diary)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, sourceIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500})
                .setStyle(new NotificationCompat.InboxStyle());

        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification is shown only in an existing channel, so the channel
        // is created before notify; creating it again with the same id does not add a second one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nChannel = new NotificationChannel("pskovedu_channel_id", "Цифровая Школа Оренбурьжья", importance);
            nManager.createNotificationChannel(nChannel);
        }

        // The fixed id 1 makes each new notification replace the previous one.
        nManager.notify(1, nBuilder.build());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) { //Переход к вкладке, выбранной на панели быстрого перехода
        // Indices match the page order from onCreate; student and teacher menu ids for the same
        // position go to the same page.
        switch (item.getItemId()) {
            case R.id.nav_basic:
                pager.setCurrentItem(0);
                break;
            case R.id.nav_diary:
            case R.id.nav_timetable:
                pager.setCurrentItem(1);
                break;
            case R.id.nav_marks:
            case R.id.nav_journal:
                pager.setCurrentItem(2);
                break;
            case R.id.nav_profile:
                pager.setCurrentItem(3);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() { //При нажатии на кнопку назад переходит к первой (Основное) вкладке, вместо закрытия приложения
        if (pager.getCurrentItem() == 0) { //Если вкладка 1
            super.onBackPressed(); //выйти
        } else {
            pager.setCurrentItem(0); //перейти к вкладке 1
        }
    }

    @Override
    public void onResume() {
        //Сбросить признак новых советов, если непрочитанных нет
        if (basicFragment != null && AdviceStore.advicesCount == 0 && basicFragment.rootView != null) {
            // Unread count is zero, so the new-advice flag is cleared and the badge hidden when
            // the user comes back to this screen.
            AdviceStore.advicesSaved = false;
            updateAdvicesCounter(false, null);
        }

        // Same reset for the teacher's first page.
        if (basicTeacherFragment != null && AdviceStore.advicesCount == 0 && basicTeacherFragment.rootView != null) {
            AdviceStore.advicesSaved = false;
            updateAdvicesCounter(false, null);
        }

        if (!AppState.loggedIn) {
            //Данные не получены либо в текущем окне произошёл logout()
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Marks the screen as being in the foreground until onStop clears the flag again.
        AppState.isActive = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        // Cleared on stop, not pause, so a partly covered screen still counts as active.
        AppState.isActive = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the pending hourly refresh so it does not run against a destroyed activity and
        // its fragments.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }
}
