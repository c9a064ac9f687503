/*
 * Shows a teacher's timetable one week at a time: seven day buttons, Monday first, sit between two
 * arrow buttons, with the selected day's lessons listed below. onCreateView builds the date picker
 * and keeps an inflater, and onViewCreated relies on both to create the buttons, wire listeners
 * and pick the starting date. Selecting a date goes through selectDate, which draws the schedule
 * cached in AppState.schedules or requests it with loadRemoteLessons. That response is cached and
 * drawn by showLessons. selectedIndex and currentDate carry the selection between these calls, and
 * currentDate is saved under "currDate" for restore.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import app.cache.AppState;
import app.cache.DateUtils;
import app.cache.UserSession;
import androidx.appcompat.view.ContextThemeWrapper;
import journal.Lesson;
import journal.LessonTime;
import journal.ScheduleDay;
import journal.ScheduleResponse;
import journal.SchoolClass;
import diary.api.ApiClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CalendarDayButton;
import ru.tallerix.mobiled.view.activity.MainActivity;

public class TimetableFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public ViewGroup container;
    public DatePickerDialog datePicker;
    public LayoutInflater inflater;
    public Button dateTitle;
    public View prevWeekButton, nextWeekButton, rootView;
    public ScrollView lessonsScroll;
    public CalendarDayButton[] dayButtons;
    /**
     * Text date of the selected day as DateUtils formats it; empty until onViewCreated picks one.
     */
    public String currentDate = "";
    /**
     * Consecutive failed requests, shared by every loadRemoteLessons call on this fragment and
     * reset on any success or after the error toast.
     */
    public int retryCount = 0;
    /**
     * Position of the highlighted button in dayButtons, from 0 for Monday to 6 for Sunday.
     */
    public int selectedIndex = 0;

    /**
     * Moves the selection by direction and crosses into the neighbouring week when it runs off
     * either end. From Sunday (6) with +1, newIndex is 7, so the week containing the day after
     * Sunday's date is drawn and the index wraps to 0. From Monday with -1, the previous week is
     * drawn and the index becomes 6.
     */
    public static void shiftSelection(TimetableFragment f, int direction) {
        int newIndex = f.selectedIndex + direction;
        if (newIndex > 6) {
            String next = DateUtils.addDays(f.dayButtons[6].getDate().date, 1).date;
            f.renderWeek(next);
            f.selectDate(next);
            newIndex = 0;
        } else if (newIndex < 0) {
            String prev = DateUtils.addDays(f.dayButtons[0].getDate().date, -1).date;
            f.renderWeek(prev);
            f.selectDate(prev);
            newIndex = 6;
        }
        // The old index is cleared before the new one is painted; after a wrap, both refer to
        // buttons of the freshly drawn week.
        f.dayButtons[f.selectedIndex].setBackground(f.context.getDrawable(R.drawable.calendar_button));
        f.dayButtons[newIndex].setBackground(f.context.getDrawable(R.drawable.calendar_selected_button));
        f.selectDate(f.dayButtons[newIndex].getDate().date);
        f.selectedIndex = newIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timetable_layout, container, false);
        this.rootView = rootView;
        this.container = container;
        context = getContext();

        //Инициализируем переменные с данными для просмотра дневника
        dateTitle = rootView.findViewById(R.id.timetable_date_title);
        lessonsScroll = rootView.findViewById(R.id.timetable_lessons_scroll);

        Calendar cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new TimetableDateSetListener(this);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Theme 0 gives the dialog its default theme; the picker starts on today until renderWeek
        // moves it.
        datePicker = new DatePickerDialog(getActivity(), 0, dateListener, y, m, d);

        // Kept in a field because onViewCreated and showLessons inflate with it after this method
        // returns.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = vi;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getContext();

        // Uses the inflater and container stored by onCreateView, which the framework calls first.
        prevWeekButton = inflater.inflate(R.layout.week_back_button, container, false);
        nextWeekButton = inflater.inflate(R.layout.week_forward_button, container, false);

        // All seven day buttons share this one params object: 35 by 50 dp with a 1 dp margin on
        // each side, converted by dpToPx.
        RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(dpToPx(35), dpToPx(50));
        int margin = dpToPx(1);
        dayParams.topMargin = margin;
        dayParams.bottomMargin = margin;
        dayParams.rightMargin = margin;
        dayParams.leftMargin = margin;

        final CalendarDayButton mo = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton tu = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton we = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton th = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton fr = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton sa = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);
        final CalendarDayButton su = (CalendarDayButton) inflater.inflate(R.layout.calendar_day_button, container, false);

        LinearLayout weekButtons = rootView.findViewById(R.id.timetable_cal_buttons_list);
        weekButtons.setGravity(Gravity.CENTER_VERTICAL);
        weekButtons.addView(prevWeekButton);
        weekButtons.addView(mo, dayParams);
        weekButtons.addView(tu, dayParams);
        weekButtons.addView(we, dayParams);
        weekButtons.addView(th, dayParams);
        weekButtons.addView(fr, dayParams);
        weekButtons.addView(sa, dayParams);
        weekButtons.addView(su, dayParams);
        weekButtons.addView(nextWeekButton);
        weekButtons.setGravity(Gravity.CENTER_VERTICAL);

        // Array order fixes each button's index, from 0 for Monday to 6 for Sunday, and
        // highlightDate and renderWeek index into this array.
        final CalendarDayButton days[] = new CalendarDayButton[]{mo, tu, we, th, fr, sa, su};
        for (int i = 0; i < days.length; ++i) {
            days[i].bindViews();
            days[i].setIndex(i);
        }
        days[0].setDayText("ПН");
        days[1].setDayText("ВТ");
        days[2].setDayText("СР");
        days[3].setDayText("ЧТ");
        days[4].setDayText("ПТ");
        days[5].setDayText("СБ");
        days[6].setDayText("ВС");
        days[6].applyDateColor();

        dayButtons = days;

        View.OnClickListener calendarDayClickListener = new CalendarDayClickListener(this);
        for (CalendarDayButton day : days) {
            day.setOnClickListener(calendarDayClickListener);
        }

        prevWeekButton.setOnClickListener(new PreviousDayClickListener(this));

        nextWeekButton.setOnClickListener(new NextDayClickListener(this));

        dateTitle.setOnClickListener(new ShowDatePickerClickListener(this));

        //Получаем текущую строку для вывода недели
        String todayDate;
        // There are three starting cases. A fresh fragment takes today, and a restored one reads
        // the "currDate" saved by onSaveInstanceState. A view rebuilt while the fragment kept its
        // fields reuses currentDate.
        if (currentDate.equals("") && savedInstanceState == null) {
            todayDate = DateUtils.getToday();
            currentDate = todayDate;
        } else if (savedInstanceState != null) {
            todayDate = savedInstanceState.getString("currDate");
            currentDate = todayDate;
        } else {
            todayDate = currentDate;
        }
        // renderWeek also moves the date picker to this date, so the dialog opens on it.
        renderWeek(todayDate);
        highlightDate(todayDate);

        //Если пользователь авторизован, загружаем расписание для выбранного дня
        String guid = UserSession.name;
        // A logged-in user with a real name gets a fresh request. A logged-in user whose name is
        // the fixed marker sees a message instead, and when logged out the list is left as
        // inflated.
        if (AppState.loggedIn && !guid.equals("empty_user0xFF"))
            loadRemoteLessons(todayDate);
        else if (AppState.loggedIn) {
            Context themeCtx = new ContextThemeWrapper((MainActivity) getActivity(), R.style.AppTheme_TextAppearance_BasicText);
            TextView message = new TextView(themeCtx, null, 0);
            message.setText("Привязанные пользователи отсутствуют.\nДанный функционал недоступен");
            ViewGroup.LayoutParams msgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            message.setPadding(5, dpToPx(12), 5, 5);

            LinearLayout container = rootView.findViewById(R.id.timetable_lessons_list);
            container.removeAllViews();
            lessonsScroll.smoothScrollTo(0, 0);
            container.addView(message, msgParams);
        }
    }

    /**
     * Requests one day's timetable for the session name and date, retrying on error. With
     * retryCount starting at 0, failures raise it to 1, 2, 3 and 4 with a new request each time,
     * so the fifth failure in a row shows the toast: five requests in all.
     */
    public final void loadRemoteLessons(String date) {
        ApiClient http = ApiClient.instance;
        String guid = UserSession.name;

        Response.Listener onSuccess = new Response.Listener() {
            @Override
            public void onResponse(Object res) {
                JSONObject json = (JSONObject) res;
                ScheduleResponse schedule = new ScheduleResponse(json);
                // The schedule is cached under the requested date even when it is no longer shown,
                // so selectDate can reuse it later.
                AppState.schedules.put(date, schedule);
                // Drawing only when the date is still current and the fragment is attached stops a
                // reply for a day the user has left from replacing the list.
                if (date.equals(currentDate) && isAdded())
                    showLessons(schedule);
                retryCount = 0;
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (retryCount > 3) {
                    Toast t = Toast.makeText(getContext(), "Сбой сети:" + e, Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    retryCount = 0;
                } else {
                    retryCount++;
                    loadRemoteLessons(date);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        // The request sends the client's API key, the session name as guid, and the requested
        // date.
        params.put("apikey", http.apiKey);
        params.put("guid", guid);
        params.put("date", date);

        http.sendRequest(http.timetableDayUrl, params, onSuccess, onError);
    }

    /**
     * Moves the highlight to the button for dateString's weekday, so getWeekdayIndex must return 0
     * to 6. The old button is cleared first, which means that when both indices match, the button
     * ends up highlighted.
     */
    public final void highlightDate(String dateString) {
        //Выделяем ту дату, которая передана параметром и снимаем выделение с предыдущей
        int index = DateUtils.getWeekdayIndex(dateString);
        dayButtons[selectedIndex].setBackground(context.getDrawable(R.drawable.calendar_button));
        dayButtons[index].setBackground(context.getDrawable(R.drawable.calendar_selected_button));
        // Each button's index equals its array position, so this stores index itself.
        selectedIndex = dayButtons[index].getIndex();
    }

    /**
     * Gives the seven buttons the dates of the Monday-to-Sunday week containing date by offsetting
     * button i by i minus the date's weekday index. For a Wednesday (index 2), button 0 gets the
     * date two days earlier and button 6 the date four days later.
     */
    public final void renderWeek(String date) {
        int index = DateUtils.getWeekdayIndex(date);

        for (int i = 0; i < dayButtons.length; ++i) {
            dayButtons[i].setDate(DateUtils.addDays(date, i - index));
        }

        dateTitle.setText(DateUtils.formatPeriod(
                dayButtons[0].getDate().date,
                dayButtons[6].getDate().date)
        );

        // The picker is moved to the same date; Calendar.MONTH is zero-based like
        // DatePickerDialog's month, so no adjustment is needed.
        Calendar selectedCal = Calendar.getInstance();
        Date dateToSelect = DateUtils.parseDate(date);
        selectedCal.setTime(dateToSelect);
        int y = selectedCal.get(Calendar.YEAR);
        int m = selectedCal.get(Calendar.MONTH);
        int d = selectedCal.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(y, m, d);
    }

    /**
     * Replaces the lessons list with the given schedule: a header per day, then one item per
     * lesson in each numbered slot. A slot holding two lessons therefore yields two items with the
     * same number and times.
     */
    public final void showLessons(ScheduleResponse schedule) {
        //Получаем контейнер для списка уроков
        LinearLayout container = rootView.findViewById(R.id.timetable_lessons_list);
        // The local container here is the lessons list; it shadows the container field, which
        // below serves only as the parent when items are inflated.
        container.removeAllViews();
        lessonsScroll.smoothScrollTo(0, 0);

        for (int i = 0; i < schedule.days.size(); ++i) {
            ScheduleDay day = schedule.days.get(i);
            Context themeCtx = new ContextThemeWrapper(getActivity(), R.style.AppTheme_TextAppearance_ChangeText);

            //Создаем TextView с названием дня
            TextView dayName = new TextView(themeCtx, null, 0);
            dayName.setText(day.name);
            ViewGroup.LayoutParams dayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dayName.setGravity(Gravity.CENTER_HORIZONTAL);
            dayName.setPadding(5, dpToPx(12), 5, 15);
            container.addView(dayName, dayParams);

            //Добавляем последовательно и пронумерованные уроки
            for (int j = 0; j < day.lessonSlots.size(); ++j) {
                LessonTime time = day.lessonSlots.get(j);

                String timePeriod = String.valueOf(time.number) + " УРОК";

                for (int k = 0; k < time.lessons.size(); ++k) {
                    Lesson lesson = time.lessons.get(k);
                    String cabinet = lesson.cabinet;
                    String lessonPeriod = timePeriod;

                    // The room is appended unless it is empty or the literal text "null": slot 3
                    // with cabinet "12" reads "3 УРОК, 12".
                    if (!(cabinet.equals("") || cabinet.equals("null")))
                        lessonPeriod += ", " + lesson.cabinet;

                    String grade = "";
                    View lesView = inflater.inflate(R.layout.teacher_timetable_item, this.container, false);
                    TextView lesTimePeriod = lesView.findViewById(R.id.teacher_lessonOrderTitle);
                    lesTimePeriod.setText(lessonPeriod);
                    TextView lesTime = lesView.findViewById(R.id.teacher_lessonTimeTitle);
                    lesTime.setText(time.beginTime + " - " + time.endTime);
                    TextView lesName = lesView.findViewById(R.id.teacher_lessonTitle);
                    lesName.setText(lesson.subjectName);

                    // Class names are joined with ", " and no trailing separator, so classes A and
                    // B give "A, B" and no classes leave the grade empty.
                    for (int l = 0; l < lesson.classes.size(); ++l) {
                        SchoolClass sClass = lesson.classes.get(l);
                        grade = grade + sClass.name;
                        if (l < lesson.classes.size() - 1) {
                            grade = grade + ", ";
                        }
                    }
                    TextView lesGrade = lesView.findViewById(R.id.teacher_lessonGrade);
                    lesGrade.setText(grade);

                    LinearLayout.LayoutParams lesParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each item gets a 15 dp bottom margin.
                    lesParams.bottomMargin = dpToPx(15);
                    container.addView(lesView, lesParams);
                }
            }
        }
    }

    /**
     * Shows date's schedule from the cache or requests it, unless the session name is the fixed
     * marker, in which case nothing is drawn. currentDate is updated in every case, so
     * onSaveInstanceState and the check in loadRemoteLessons see the latest selection.
     */
    public final void selectDate(String date) {
        //Если привязанного пользователя нет, расписание не загружаем
        String guid = UserSession.name;
        if (!guid.equals("empty_user0xFF")) {
            ScheduleResponse schedule = AppState.schedules.get(date);
            if (schedule == null) {
                loadRemoteLessons(date);
            } else {
                showLessons(schedule);
            }
        }
        currentDate = date;
    }

    @Override
    public void onSaveInstanceState(Bundle data) {
        data.putString("currDate", currentDate);
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen, truncating; at density
     * 2.0, 35 dp gives 70 px. It reads context, so it works only after onCreateView.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
