/*
 * Shows a strip of seven day buttons, Monday to Sunday, and the lessons of the selected day. Each
 * day is fetched from the school-day API and cached in AppState.dayLessons. onCreateView builds
 * the layout params and the date picker. onViewCreated then creates the buttons, settles currDate
 * and loads or shows that day, and the other methods rely on the views set there. Day changes go
 * through shiftSelectedDay, selectDay, updateWeek and setCurrentDate, sharing lastPressed and
 * currDate. setCurrentDate reads the cache first and otherwise calls loadLessons, whose reply is
 * drawn only if it still matches currDate.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppState;
import app.cache.DateUtils;
import app.cache.UserSession;
import diary.api.ApiClient;
import androidx.appcompat.view.ContextThemeWrapper;
import journal.DayLessons;
import journal.LessonDetails;
import journal.MarkEntry;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import model.CalendarDay;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CalendarDayButton;
import ru.tallerix.mobiled.view.activity.DiaryDetailActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;

public class DiaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Params for each mark view added in renderLessons, 18dp wide; margins are set in
     * onCreateView.
     */
    public LinearLayout.LayoutParams lessonParams;
    /**
     * Natural-size params for the label placed before a lesson's marks.
     */
    public LinearLayout.LayoutParams markParams;
    public Context fragmentContext;
    public ScrollView lessonsScroll;
    public LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Buttons in slots 0 to 6, Monday first, as built in onViewCreated; null before that.
     */
    public CalendarDayButton[] weekDayButtons;
    public Button dateTitle;
    public View root;
    public View backButton, forwardButton;
    public DatePickerDialog datePickerDialog;

    /**
     * Date shown in the strip, in the string form DateUtils uses; empty until onViewCreated sets
     * today or the saved value.
     */
    public String currDate = "";
    /**
     * Consecutive failed loadLessons attempts; one counter is shared by every request of this
     * fragment.
     */
    public int retryCount = 0;

    /**
     * Slot 0 to 6 of the highlighted button, kept so the next selection can clear its highlight.
     */
    public int lastPressed = 0;

    public DiaryFragment() {
        // Required empty public constructor
    }

    // Moves the selection by the given number of days, switching the week when it leaves the shown one
    public static void shiftSelectedDay(DiaryFragment fragment, int offset) {
        // Example: with Sunday selected (6), an offset of +1 gives 7, so the week after the shown
        // Sunday is loaded and slot 0, its Monday, is chosen; with Monday selected, -1 gives -1
        // and picks the previous Sunday.
        int index = fragment.lastPressed + offset;
        if (index > 6) {
            CalendarDay nextDay = DateUtils.addDays(fragment.weekDayButtons[6].getDate().date, 1);
            fragment.updateWeek(nextDay.date);
            fragment.setCurrentDate(nextDay.date);
            index = 0;
        } else if (index < 0) {
            CalendarDay previousDay = DateUtils.addDays(fragment.weekDayButtons[0].getDate().date, -1);
            fragment.updateWeek(previousDay.date);
            fragment.setCurrentDate(previousDay.date);
            index = 6;
        }

        // lastPressed still holds the old slot, so after a week change this clears that slot in
        // the new week before the new one is highlighted.
        fragment.weekDayButtons[fragment.lastPressed].setBackground(fragment.fragmentContext.getDrawable(R.drawable.calendar_button));
        fragment.weekDayButtons[index].setBackground(fragment.fragmentContext.getDrawable(R.drawable.calendar_selected_button));
        // Loads or shows the chosen day; after a week change, the same date was already passed
        // above.
        fragment.setCurrentDate(fragment.weekDayButtons[index].getDate().date);

        fragment.lastPressed = index;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.diary_layout, container, false);

        // Kept so later inflations get params from it without being attached to it.
        this.container = container;

        // dpTopx reads fragmentContext, so it must be set before the params below are built.
        fragmentContext = getContext();

        dateTitle = (Button) root.findViewById(R.id.date_title);

        lessonsScroll = (ScrollView) root.findViewById(R.id.lessons_scroll);

        // Mark views are 18dp wide with 3dp side margins and 1dp top and bottom margins; the label
        // gets the same margins at its natural width.
        lessonParams = new LinearLayout.LayoutParams(dpTopx(18), LinearLayout.LayoutParams.WRAP_CONTENT);
        markParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int side = dpTopx(3);
        int top = dpTopx(1);
        lessonParams.bottomMargin = top;
        lessonParams.topMargin = top;
        lessonParams.leftMargin = side;
        lessonParams.rightMargin = side;
        markParams.bottomMargin = top;
        markParams.topMargin = top;
        markParams.leftMargin = side;
        markParams.rightMargin = side;


        DatePickerDialog.OnDateSetListener datePickerClick = new DiaryDateSetListener(this);

        // The picker starts at today; Calendar.MONTH is zero-based, as DatePickerDialog expects,
        // and updateWeek later moves it to the shown date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        // A theme of 0 takes the dialog theme from the activity; picked dates go to
        // DiaryDateSetListener.
        datePickerDialog = new DatePickerDialog(getActivity(), 0, datePickerClick, year, month, day);

        // onViewCreated and renderLessons inflate with this field, so it must be set here first.
        this.inflater = (LayoutInflater) fragmentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getContext();

        backButton = inflater.inflate(R.layout.week_back_button, container, false);
        forwardButton = inflater.inflate(R.layout.week_forward_button, container, false);

        // Each day button is 35 by 50dp with 1dp margins; the back and forward buttons are added
        // without these params.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpTopx(35), dpTopx(50));
        int margin = dpTopx(1);
        buttonParams.bottomMargin = margin;
        buttonParams.topMargin = margin;
        buttonParams.leftMargin = margin;
        buttonParams.rightMargin = margin;

        CalendarDayButton btn1 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn2 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn3 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn4 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn5 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn6 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        CalendarDayButton btn7 = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);

        // Left to right the strip holds back, the seven days, then forward; weekDayButtons follows
        // the same day order.
        LinearLayout llist = (LinearLayout) root.findViewById(R.id.cal_buttons_list);
        llist.setGravity(Gravity.CENTER_VERTICAL);
        llist.addView(backButton);
        llist.addView(btn1, buttonParams);
        llist.addView(btn2, buttonParams);
        llist.addView(btn3, buttonParams);
        llist.addView(btn4, buttonParams);
        llist.addView(btn5, buttonParams);
        llist.addView(btn6, buttonParams);
        llist.addView(btn7, buttonParams);
        llist.addView(forwardButton);
        llist.setGravity(Gravity.CENTER_VERTICAL);

        weekDayButtons = new CalendarDayButton[] {btn1, btn2, btn3, btn4, btn5, btn6, btn7};

        // setIndex stores each button's slot so selectDay can read lastPressed back from the
        // button.
        for (int i = 0; i < weekDayButtons.length; i++) {
            weekDayButtons[i].bindViews();
            weekDayButtons[i].setIndex(i);
        }

        weekDayButtons[0].setDayText("ПН");
        weekDayButtons[1].setDayText("ВТ");
        weekDayButtons[2].setDayText("СР");
        weekDayButtons[3].setDayText("ЧТ");
        weekDayButtons[4].setDayText("ПТ");
        weekDayButtons[5].setDayText("СБ");
        weekDayButtons[6].setDayText("ВС");
        // Only the Sunday button gets applyDateColor.
        weekDayButtons[6].applyDateColor();

        // One listener instance serves all seven day buttons and gets this fragment to change the
        // selection.
        View.OnClickListener dayBtnClick = new DayButtonClickListener(this);

        for (CalendarDayButton day : this.weekDayButtons)
            day.setOnClickListener(dayBtnClick);

        backButton.setOnClickListener(new DiaryPreviousDayListener(this));

        forwardButton.setOnClickListener(new DiaryNextDayListener(this));

        dateTitle.setOnClickListener(new DatePickerClickListener(this));

        // A fresh start shows today and a saved state wins; otherwise the view was rebuilt while
        // currDate survived in the fragment, so it is kept.
        if (currDate.equals("") && savedInstanceState == null) {
            currDate = DateUtils.getToday();
        } else if (savedInstanceState != null) {
            currDate = savedInstanceState.getString("currDate");
        }

        // updateWeek runs first so the buttons already hold the week containing currDate when
        // selectDay highlights it.
        updateWeek(currDate);
        selectDay(currDate);

        // Lessons load only when logged in and the session name is not this fixed marker; with the
        // marker a message replaces the list, and when not logged in nothing is loaded.
        if (AppState.loggedIn && !UserSession.name.equals("empty_user0xFF")) {
            loadLessons(currDate);
        } else if (AppState.loggedIn) {
            Context context = new ContextThemeWrapper((MainActivity) getActivity(), R.style.AppTheme_TextAppearance_BasicText);

            TextView visError = new TextView(context, null, 0);
            visError.setText("Привязанные пользователи отсутствуют.\nДанный функционал недоступен");

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            visError.setGravity(Gravity.CENTER_HORIZONTAL);
            // Side and bottom padding are raw pixels; only the top is converted from 12dp.
            visError.setPadding(5, dpTopx(12), 5, 5);

            LinearLayout lessonsList = (LinearLayout) root.findViewById(R.id.lessons_list);
            lessonsList.removeAllViews();
            lessonsScroll.smoothScrollTo(0, 0);


            lessonsList.addView(visError, params);
        }
    }

    /**
     * Sends apikey, guid and date to schoolDayUrl; the reply is parsed into a DayLessons, cached,
     * and drawn if still current, while a failure retries.
     */
    public final void loadLessons(String date) {
        ApiClient apiClient = ApiClient.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("apikey", apiClient.apiKey);
        params.put("guid", UserSession.name);
        params.put("date", date);
        apiClient.sendRequest(apiClient.schoolDayUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DayLessons lessonsOfDay = new DayLessons();
                        boolean parsed = false;

                        try {
                            // The values are thrown away, but org.json throws JSONException for a
                            // missing key, so a reply without message or system counts as
                            // unparsed.
                            response.getString("message");
                            response.getBoolean("system");

                            // When success is false no lessons are added, yet the empty day is
                            // still cached as parsed.
                            if (response.getBoolean("success")) {
                                JSONArray lessonsArray = response.getJSONArray("data");
                                LessonDetails lesson;

                                // A JSONException in this loop leaves parsed false: the lessons
                                // read so far are not cached but are still drawn below if this
                                // date is current.
                                for(int i = 0; i < lessonsArray.length(); i++) {
                                    JSONObject dayLessonJson = lessonsArray.getJSONObject(i);

                                    lesson = new LessonDetails(dayLessonJson);

                                    lessonsOfDay.items.add(lesson);
                                }
                            }
                            parsed = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // a reply that failed to parse is not cached, so the day loads again when chosen
                        if (parsed) AppState.dayLessons.put(date, lessonsOfDay);
                        // The reply may come after the user has moved to another day, so only
                        // currDate's reply is drawn, and only while the fragment is added;
                        // shownDayLessons is the list whose positions onClick passes on.
                        if (date.equals(currDate) && isAdded()) {
                            AppState.shownDayLessons = lessonsOfDay;
                            renderLessons(lessonsOfDay);
                        }

                        // Any reply, even one that failed to parse, ends the retry streak.
                        retryCount = 0;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures one to four raise the counter to four and retry the same date;
                        // the fifth shows a network-error toast and resets it, so with no other
                        // request running a date gets five attempts.
                        if (retryCount > 3) {
                            Toast toast = Toast.makeText(getContext(), "Сбой сети:" + error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            retryCount = 0;
                        } else {
                            retryCount++;
                            loadLessons(date);
                        }
                    }
                });
    }

    public final void selectDay(String date) {
        // The DateUtils weekday index is used directly as the button slot, so it has to fall
        // within 0 to 6.
        int ind = DateUtils.getWeekdayIndex(date);

        weekDayButtons[lastPressed].setBackground(fragmentContext.getDrawable(R.drawable.calendar_button));
        weekDayButtons[ind].setBackground(fragmentContext.getDrawable(R.drawable.calendar_selected_button));

        // Equals ind, since each button was given its own slot in onViewCreated.
        lastPressed = weekDayButtons[ind].getIndex();
    }

    public final void updateWeek(String mainDate) {
        // Example: for a Wednesday at slot 2, button i gets the date i - 2 days away, so slot 0 is
        // the Monday two days earlier and slot 6 the Sunday four days later.
        int index = DateUtils.getWeekdayIndex(mainDate);

        for (int i = 0; i < weekDayButtons.length; i++)
            weekDayButtons[i].setDate(DateUtils.addDays(mainDate, i - index));

        // The title shows the span from the first to the last shown day.
        dateTitle.setText(DateUtils.formatPeriod(weekDayButtons[0].getDate().date, weekDayButtons[6].getDate().date));

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parseDate(mainDate));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // Keeps the picker on the shown date; Calendar's zero-based month matches what updateDate
        // takes.
        datePickerDialog.updateDate(year, month, day);
    }

    /**
     * Rebuilds the whole list and scrolls to the top, so rows from an earlier day never remain.
     */
    public final void renderLessons(DayLessons data) {
        LinearLayout lessonsList = (LinearLayout) root.findViewById(R.id.lessons_list);
        lessonsList.removeAllViews();
        lessonsScroll.smoothScrollTo(0, 0);

        for (int i = 0; i < data.items.size(); i++) {
            LessonDetails lessonInfo = data.items.get(i);

            View lesson = inflater.inflate(R.layout.lesson_item, container, false);

            ((TextView) lesson.findViewById(R.id.lessonOrderTitle)).setText(lessonInfo.header);
            ((TextView) lesson.findViewById(R.id.lessonTeacherTitle)).setText(lessonInfo.teacherName);
            ((TextView) lesson.findViewById(R.id.lessonTimeTitle)).setText(lessonInfo.time);
            ((TextView) lesson.findViewById(R.id.lessonTitle)).setText(lessonInfo.subjectName);
            ((TextView) lesson.findViewById(R.id.lessonTopicTitle)).setText(lessonInfo.topic);

            // A JSON null can arrive as the text "null", so both it and a real null give an empty
            // homework line.
            if (lessonInfo.previousHomework == null || lessonInfo.previousHomework.equals("null"))
                ((TextView) lesson.findViewById(R.id.lessonHomeworkTitle)).setText("");
            else
                ((TextView) lesson.findViewById(R.id.lessonHomeworkTitle)).setText(lessonInfo.previousHomework);

            // The label and mark views are added only when the lesson has at least one mark.
            if (lessonInfo.marks.size() > 0) {
                LinearLayout linear = (LinearLayout) lesson.findViewById(R.id.linearDiarySubjMain);
                ArrayList<MarkEntry> markEntryArrayList = lessonInfo.marks;

                Context context = new ContextThemeWrapper((MainActivity) this.getActivity(), R.style.AppTheme_TextAppearance_LessonTitle);

                TextView marksLabel = new TextView(context, null, 0);
                marksLabel.setText("Оценки: ");
                linear.addView(marksLabel, markParams);

                for (int j = 0; j < markEntryArrayList.size(); j++) {
                    View viewMark = this.inflater.inflate(R.layout.diarymark, container, false);
                    TextView diaryMarkTextField = (TextView) viewMark.findViewById(R.id.diaryMarkValue);
                    String shownMark = markEntryArrayList.get(j).shortName;
                    // Only the first character of the short name is shown, and it also picks the
                    // color through MarksFragment.gradeColorRes; an empty name stays empty.
                    if (shownMark.length() > 0)
                        shownMark = shownMark.substring(0, 1);
                    int markColor = MarksFragment.gradeColorRes(shownMark);
                    diaryMarkTextField.setTextColor(fragmentContext.getResources().getColor(markColor));
                    diaryMarkTextField.setText(shownMark);
                    linear.addView(viewMark, lessonParams);
                }
            }

            // The position in data.items, which both callers also store as
            // AppState.shownDayLessons, tells onClick which lesson was tapped.
            lesson.setTag(R.string.lessonListPositionTag, i);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l.bottomMargin = dpTopx(15);
            // Rows send clicks to this fragment; onClick acts only on a view whose id is
            // linearLessonMain.
            lesson.setOnClickListener(this);
            lessonsList.addView(lesson, l);
        }
    }

    /**
     * Shows a cached day at once or requests it; for the marker session name nothing is shown or
     * loaded, but currDate still moves.
     */
    public final void setCurrentDate(String date) {
        if (!UserSession.name.equals("empty_user0xFF")) {
            DayLessons cachedDay = AppState.dayLessons.get(date);
            if (cachedDay == null) {
                loadLessons(date);
            } else {
                AppState.shownDayLessons = cachedDay;
                renderLessons(cachedDay);
            }
        }

        // Set after loadLessons is called; since the reply arrives later, currDate then holds this
        // date unless the user has moved on.
        currDate = date;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onViewCreated to show the same day after recreation.
        outState.putString("currDate", currDate);
    }

    public final int dpTopx(int dp)
    {
        // Example: 18dp at a density of 2.0 gives 36 pixels; the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, fragmentContext.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linearLessonMain) {
            Intent detailIntent = new Intent((MainActivity) this.getActivity(), DiaryDetailActivity.class);
            Bundle detailExtras = new Bundle();
            // The tag holds the list position that renderLessons stored on the row.
            int lessonPosition = (int) v.getTag(R.string.lessonListPositionTag);
            detailExtras.putInt("index", lessonPosition);
            detailIntent.putExtras(detailExtras);
            this.startActivity(detailIntent);
        }
    }
}
