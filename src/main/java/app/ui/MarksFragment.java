/*
 * Displays a pupil's marks in two modes: current marks grouped by period, and year summary marks.
 * onViewCreated restores saved marks into AdviceStore and, for a logged-in session with a linked
 * user, starts two requests. loadPeriods builds one PeriodButton per period and selects the one
 * containing today, while loadSummary stores summary data in AppState.apiResponse. Selecting a
 * period posts a PeriodScrollTask that calls loadPeriodMarks, which draws cached SubjectMarks from
 * AppState.subjectMarks or requests them. periodButtons and selectedPeriod tie the period row to
 * the marks list, and becoming visible clears the "new" flags on saved marks.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diary.api.ApiClient;
import app.cache.AdviceStore;
import app.cache.AppState;
import app.cache.DateUtils;
import app.cache.UserSession;
import journal.ApiResponse;
import journal.PupilMark;
import journal.Period;
import journal.PeriodMark;
import journal.Subject;
import journal.SubjectMarks;
import journal.YearSummary;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.PeriodButton;
import ru.tallerix.mobiled.view.activity.MainActivity;
import androidx.appcompat.view.ContextThemeWrapper;

public class MarksFragment extends Fragment {

    /**
     * Set in onViewCreated; showSubjectMarks, showCurrentMarks and showSummaryMarks find their
     * containers through it.
     */
    public View rootView;
    public Context context;
    /**
     * Used with container as the parent for every frame and tile this fragment inflates;
     * attachToRoot is false, so container only supplies layout parameters.
     */
    public LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Index into periodButtons of the highlighted period. selectPeriod reads it as the button to
     * unhighlight, and showCurrentMarks selects it again.
     */
    public int selectedPeriod = 0;
    /**
     * Rebuilt by each periods reply; selectPeriod sets each button's index to its position in this
     * list.
     */
    public final ArrayList<PeriodButton> periodButtons = new ArrayList<>();
    /**
     * Layout for summary tiles, built in onViewCreated; showSummaryMarks needs it set first.
     */
    public LinearLayout.LayoutParams buttonParams;
    public ScrollView scrollView;
    public Button currentMarksButton;
    public Button summaryMarksButton;
    /**
     * Created in onCreateView on the main thread, so tasks posted to it run there once the current
     * work finishes.
     */
    public Handler handler;

    /**
     * Only a cache hit under the button's RESULT_SYS_GUID draws at once. Otherwise a request is
     * sent for the current user's marks between the period's begin and end dates, and its reply
     * goes to PeriodScoreResponseHandler with this fragment and button.
     */
    public static void loadPeriodMarks(MarksFragment fragment, PeriodButton pb) {
        SubjectMarks present = AppState.subjectMarks.get(pb.getRESULT_SYS_GUID());
        if (present != null) {
            fragment.showSubjectMarks(present);
        } else {
            ApiClient client = ApiClient.instance;

            // The session name is sent as the pupil guid.
            String masterGuid = UserSession.name;
            String beginDate = pb.getDATE_BEGIN();
            String endDate = pb.getDATE_END();

            Response.Listener responseHandler = new PeriodScoreResponseHandler(fragment, pb);
            Response.ErrorListener errorHandler = new StackTracePrinter(fragment);

            HashMap<String, Object> params = new HashMap<>();
            params.put("apikey", client.apiKey);
            params.put("guid", masterGuid);
            params.put("from", beginDate);
            params.put("to", endDate);

            client.sendRequest(client.periodMarksUrl, params, responseHandler, errorHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler();
        View view = inflater.inflate(R.layout.subj_marks_container, container, false);
        ButterKnife.bind(this, view);
        context = this.getContext();
        this.container = container;
        // The inflater argument is not kept; the field takes the context's layout inflater service
        // instead.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        scrollView = rootView.findViewById(R.id.scroll_mrk);
        currentMarksButton = rootView.findViewById(R.id.current_marks_button);
        summaryMarksButton = rootView.findViewById(R.id.summary_marks_button);
        // If no marks were saved or the string is not a JSON object, the constructor throws and
        // AdviceStore.marks keeps its previous value.
        String prevMarksStr = (PreferenceManager.getDefaultSharedPreferences(context)).getString("prevmarks", "");
        try {
            AdviceStore.marks = new SubjectMarks(new JSONObject(prevMarksStr));
            int marksSize = AdviceStore.marks.journals.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 42dp wide, with 2dp side margins and no vertical margin; at a density of 2.0, for
        // example, 42dp gives 84px and 2dp gives 4px.
        buttonParams = new LinearLayout.LayoutParams(dpToPixels(42), ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin_in_pixel = dpToPixels(2);
        int margin_in_pixel_ver = dpToPixels(0);
        buttonParams.bottomMargin = margin_in_pixel_ver;
        buttonParams.topMargin = margin_in_pixel_ver;
        buttonParams.leftMargin = margin_in_pixel;
        buttonParams.rightMargin = margin_in_pixel;
        // There are three cases. A logged-in session with any name other than this one loads
        // periods and summary. A logged-in session with this name hides both mode buttons and
        // shows a text notice. Without a login nothing is loaded, and the buttons keep their
        // layout visibility.
        if (AppState.loggedIn && !(UserSession.name.equals("empty_user0xFF"))) {
            currentMarksButton.setVisibility(View.VISIBLE);
            summaryMarksButton.setVisibility(View.VISIBLE);
            loadPeriods(view);
            // The summary is fetched into AppState.apiResponse but not drawn, because showSummary
            // is false.
            loadSummary(false);
        } else if (AppState.loggedIn) {
            currentMarksButton.setVisibility(View.INVISIBLE);
            summaryMarksButton.setVisibility(View.INVISIBLE);
            TextView messageView = new TextView(new ContextThemeWrapper(((MainActivity) getActivity()), R.style.AppTheme_TextAppearance_BasicText), null, 0);
            String text = "Привязанные пользователи отсутствуют.\nДанный функционал недоступен";
            messageView.setText(text);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setPadding(5, dpToPixels(12), 5, 5);
            LinearLayout target = rootView.findViewById(R.id.subj_marks_sum_list);
            // Clears anything drawn earlier before adding the notice.
            target.removeAllViews();
            scrollView.smoothScrollTo(0, 0);
            target.addView(messageView, params);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // the pager may show the page before its view is created (context unset) or before it is attached (no activity)
        if (isVisibleToUser && AdviceStore.savedCount > 0 && context != null && getActivity() != null) {
            // Every saved mark loses its "new" flag in both the object and its JSON.
            // JSONObject.put returns the same object, so the reassignment keeps m.json pointing at
            // the updated JSON.
            for (Subject s : AdviceStore.marks.journals) {
                for (PupilMark m : s.marks) {
                    m.isNew = false;
                    JSONObject rawMark = m.json;
                    try {
                        m.json = rawMark.put("NEW_MARK", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The counters and cached lists are reset before saving, so the saved state records no
            // new marks; the basic fragment's mark counter is refreshed afterwards.
            AdviceStore.marksSaved = false;
            AdviceStore.savedCount = 0;
            AdviceStore.cachedLists.clear();
            AdviceStore.saveMarks(context);
            ((MainActivity) getActivity()).basicFragment.updateMarkCounter(false, null);
        }
    }

    /**
     * Replaces the marks list with one frame per subject, each holding a horizontal row of mark
     * tiles and the subject average; an empty journal list shows a notice instead.
     */
    public final void showSubjectMarks(SubjectMarks subjectMarks) {
        LinearLayout places = rootView.findViewById(R.id.subj_marks_sum_list);
        places.removeAllViews();
        // Mark tiles are 45dp wide with 2dp margins on every side, unlike the 42dp summary tiles.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(dpToPixels(45), ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dpToPixels(2);
        btnParams.bottomMargin = margin;
        btnParams.topMargin = margin;
        btnParams.leftMargin = margin;
        btnParams.rightMargin = margin;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.bottomMargin = dpToPixels(12);
        for (int i = 0; i < subjectMarks.journals.size(); i++) {

            Subject subjectItem = subjectMarks.journals.get(i);
            View subjectView = inflater.inflate(R.layout.marks_subj_layout, container, false);
            TextView title = subjectView.findViewById(R.id.lessonSubjMarkTitle);
            title.setText(subjectItem.subjectName);
            LinearLayout subjectMain = subjectView.findViewById(R.id.linearSubjMain);
            HorizontalScrollView sv = subjectView.findViewById(R.id.marksScrollViewX);
            // Set when any mark of the subject is new, not only the last one.
            boolean lastIsNew = false;
            for (int j = 0; j < subjectItem.marks.size(); j++) {
                LinearLayout markTile = (LinearLayout) inflater.inflate(R.layout.subjmark, container, false);
                TextView date = markTile.findViewById(R.id.subjMarkDate);
                date.setText(subjectItem.marks.get(j).date);
                TextView value = markTile.findViewById(R.id.subjMarkValue);
                value.setTextColor(context.getResources().getColor(gradeColorRes(subjectItem.marks.get(j).shortName)));
                value.setText(subjectItem.marks.get(j).shortName);
                // New marks get a white fill at alpha 98 of 255, with an 8px border in the grade's
                // colour.
                if (subjectItem.marks.get(j).isNew) {
                    lastIsNew = true;
                    GradientDrawable newMarkBackground = new GradientDrawable();
                    newMarkBackground.setColor(context.getResources().getColor(R.color.msgWhite));
                    newMarkBackground.setAlpha(98); //0 to 255
                    newMarkBackground.setStroke(8, context.getResources().getColor(gradeColorRes(subjectItem.marks.get(j).shortName)));
                    markTile.setBackground(newMarkBackground);
                }
                subjectMain.addView(markTile, btnParams);
            }
            // The scroll to the right end runs 100ms later rather than at once, after the tiles
            // added above are in the row.
            if (lastIsNew)
                sv.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                sv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        }, 100L);
            TextView averageView = subjectView.findViewById(R.id.avgSubjMarkTitle);
            Resources res = context.getResources();
            int colorRes;
            // The average must parse as a float, and its text is shown as received. Below 3 is
            // bad, 3 up to but not including 4 is working, 4 through 4.5 is good, and above 4.5 is
            // complete; for example, "4.5" is good and "4.51" is complete.
            float averageValue = Float.parseFloat(subjectItem.average);
            if (averageValue < 3.0f) {
                colorRes = R.color.badColor;
            } else if (averageValue >= 3.0f && averageValue < 4.0f) {
                colorRes = R.color.colorWorking;
            } else if (averageValue >= 4.0f && averageValue <= 4.5f) {
                colorRes = R.color.goodColor;
            } else {
                colorRes = R.color.completeColor;
            }
            averageView.setTextColor(res.getColor(colorRes));
            averageView.setText(subjectItem.average);
            places.addView(subjectView, frameParams);
        }
        // Only added when there are no subjects, so the notice never sits below subject frames.
        if (subjectMarks.journals.size() == 0) {
            TextView messageView = new TextView(new ContextThemeWrapper(((MainActivity) getActivity()), R.style.AppTheme_TextAppearance_BasicText), null, 0);
            String text = "На данный момент оценки не выставлены";
            messageView.setText(text);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setPadding(5, dpToPixels(15), 5, 5);
            places.addView(messageView, params);
        }
    }

    /**
     * Adds every period button to the row, wires the period and mode listeners, moves the
     * highlight from selectedPeriod to indexToSelect, and posts a PeriodScrollTask that shows that
     * period's marks. Both indexes must lie within periodButtons. The row must be emptied first,
     * because a view that already has a parent cannot be added again. With no buttons nothing
     * happens, not even the listener setup.
     */
    public final void selectPeriod(View rootView, int indexToSelect) {

        LinearLayout linearMain = rootView.findViewById(R.id.linearPeriodMain);

        // Period buttons are 110 by 50 dp, with 8dp above and below and 1dp at each side.
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(dpToPixels(110), dpToPixels(50));
        int margin_in_pixel_ver = dpToPixels(8);
        int margin_in_pixel_hol = dpToPixels(1);
        pbParams.topMargin = pbParams.bottomMargin = margin_in_pixel_ver;
        pbParams.leftMargin = margin_in_pixel_hol;
        pbParams.rightMargin = margin_in_pixel_hol;
        if (periodButtons.size() > 0) {
            for (int i = 0; i < periodButtons.size(); i++) {
                // The index equals the list position, so getIndex below returns indexToSelect.
                periodButtons.get(i).setIndex(i);
                linearMain.addView(periodButtons.get(i), pbParams);
            }
            PeriodClickListener periodClickListener = new PeriodClickListener(this);
            for (PeriodButton pbtn : periodButtons) {
                pbtn.setOnClickListener(periodClickListener);
            }
            summaryMarksButton.setOnClickListener(new SummaryMarksClickListener(this));
            currentMarksButton.setOnClickListener(new CurrentMarksClickListener(this));
            Context context = this.context;
            // The old button is unhighlighted before the new one is highlighted; when both indexes
            // are equal, the highlight comes last and the button stays selected.
            Button previousPeriodButton = periodButtons.get(selectedPeriod);
            previousPeriodButton.setBackground(context.getDrawable(R.drawable.period_unselected));
            Button chosenPeriodButton = periodButtons.get(indexToSelect);
            chosenPeriodButton.setBackground(context.getDrawable(R.drawable.period_selected));
            previousPeriodButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chosenPeriodButton.setTextColor(context.getResources().getColor(R.color.msgWhite));
            selectedPeriod = periodButtons.get(indexToSelect).getIndex();
            /* это для смены периода и загрузки */
            handler.post(new PeriodScrollTask(this, indexToSelect));
        }
    }

    /**
     * Returns the first period whose begin and end dates include today, inclusive at both ends. If
     * none matches, it returns the last index, or 0 when there are no buttons; with three periods
     * that all ended before today, for example, the result is 2.
     */
    public final int findCurrentPeriodIndex() {
        int periodIndex = 0;

        if (periodButtons.size() > 0) {
            periodIndex = periodButtons.size() - 1;
        }

        for (int i = 0; i < periodButtons.size(); i++) {
            PeriodButton pb = periodButtons.get(i);
            // Today's string goes through the same parser as the period dates, so all three Dates
            // are compared alike.
            String currentDate = DateUtils.getToday();
            Date beginDate = DateUtils.parseDate(pb.getDATE_BEGIN());
            Date endDate = DateUtils.parseDate(pb.getDATE_END());
            Date normCurrentDate = DateUtils.parseDate(currentDate);
            boolean inTime = (normCurrentDate.after(beginDate) || normCurrentDate.equals(beginDate)) &&
                    (normCurrentDate.before(endDate) || normCurrentDate.equals(endDate));
            if (inTime) {
                periodIndex = i;
                break;
            }
        }

        return periodIndex;
    }

    /**
     * Requests the current user's periods; on reply it rebuilds periodButtons, empties the period
     * row and selects the period holding today. An unsuccessful reply leaves no buttons, so
     * selectPeriod does nothing. A JSONException skips the redraw and keeps only the buttons
     * parsed before it. Network errors are only printed.
     */
    public final void loadPeriods(final View view) {
        ApiClient client = ApiClient.instance;
        String masterGuid = UserSession.name;
        Response.Listener responseHandler = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject replyJson = (JSONObject) response;
                periodButtons.clear();
                try {
                    boolean success = replyJson.getBoolean("success");
                    if (success) {
                        JSONArray data = replyJson.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject currentObject = data.getJSONObject(i);

                            Period periodInfo = new Period(currentObject);
                            PeriodButton button = (PeriodButton) inflater.inflate(R.layout.period_btn, container, false);
                            button.setBackgroundResource(R.drawable.period_unselected);
                            button.setText(periodInfo.name);
                            button.setDATE_BEGIN(periodInfo.dateBegin);
                            button.setDATE_END(periodInfo.dateEnd);
                            button.setRESULT_SYS_GUID(periodInfo.guid);
                            periodButtons.add(button);
                        }
                    }

                    LinearLayout places = view.findViewById(R.id.linearPeriodMain);
                    places.removeAllViews();
                    // Runs after the list is complete, since findCurrentPeriodIndex scans all
                    // buttons.
                    selectPeriod(view, findCurrentPeriodIndex());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorHandler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("apikey", client.apiKey);
        params.put("guid", masterGuid);
        client.sendRequest(client.periodsUrl, params, responseHandler, errorHandler);
    }

    /**
     * Requests the year summary. The reply replaces AppState.apiResponse with a new ApiResponse
     * before parsing, then sets AppState.summaryLoaded even if parsing stopped at a JSONException,
     * and draws the summary only when showSummary is true. A network error changes neither field.
     */
    public final void loadSummary(final boolean showSummary) {
        ApiClient client = ApiClient.instance;
        String masterGuid = UserSession.name;
        Response.Listener responseHandler = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject replyJson = (JSONObject) response;
                ApiResponse result = new ApiResponse();
                AppState.apiResponse = result;
                try {
                    String message = replyJson.getString("message");
                    result.message = message;
                    boolean system = replyJson.getBoolean("system");
                    boolean success = replyJson.getBoolean("success");
                    result.success = success;
                    // On an unsuccessful reply, data gets no items, but the message and success
                    // flag are still recorded.
                    if (success) {
                        JSONArray data = replyJson.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject currentObject = data.getJSONObject(i);
                            YearSummary nextYearSummary = new YearSummary(currentObject);
                            ((ArrayList<YearSummary>) result.data).add(nextYearSummary);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppState.summaryLoaded = true;
                if (showSummary) showSummaryMarks();
            }
        };
        Response.ErrorListener errorHandler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("apikey", client.apiKey);
        params.put("guid", masterGuid);
        client.sendRequest(client.subjMarksUrl, params, responseHandler, errorHandler);
    }

    /**
     * Highlights the current-marks mode button. On the handler's next turn it rebuilds the period
     * row and selects selectedPeriod again, which shows that period's marks, then scrolls the list
     * to the top.
     */
    public final void showCurrentMarks() {
        Context context = this.context;
        currentMarksButton.setBackground(context.getDrawable(R.drawable.marks_type_selected));
        currentMarksButton.setTextColor(context.getResources().getColor(R.color.msgWhite));
        summaryMarksButton.setBackground(context.getDrawable(R.drawable.marks_type));
        summaryMarksButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        handler.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout places = rootView.findViewById(R.id.linearPeriodMain);
                places.removeAllViews();
                // With no periods the row stays empty.
                if (periodButtons.size() > 0) {
                    selectPeriod(rootView, selectedPeriod);
                }
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Replaces the marks list with one frame per YearSummary, each holding tiles with a PeriodMark
     * label and value, and blanks the average text. It needs AppState.apiResponse filled by a
     * loadSummary reply and buttonParams set in onViewCreated. An empty list shows a notice
     * instead.
     */
    public final void showSummaryMarks() {
        LinearLayout places = rootView.findViewById(R.id.subj_marks_sum_list);
        places.removeAllViews();

        for (int i = 0; i < ((ArrayList) AppState.apiResponse.data).size(); i++) {

            YearSummary subjectSummary = (YearSummary) ((ArrayList) AppState.apiResponse.data).get(i);
            View subjFrame = inflater.inflate(R.layout.summary_item, container, false);
            TextView title = subjFrame.findViewById(R.id.lessonSumTitle);
            title.setText(subjectSummary.name);
            TextView average = subjFrame.findViewById(R.id.averageMarkTitle);
            average.setText("");
            LinearLayout subjectMain = subjFrame.findViewById(R.id.linearSummaryMain);
            subjectMain.removeAllViews();
            ArrayList<PeriodMark> summaries = subjectSummary.summaries;
            for (int j = 0; j < summaries.size(); j++) {
                PeriodMark periodMark = summaries.get(j);
                View markTile = inflater.inflate(R.layout.result_mark, container, false);
                TextView periodTitle = markTile.findViewById(R.id.resltMarkTitle);
                TextView value = markTile.findViewById(R.id.resltMarkValue);
                periodTitle.setText(periodMark.label);
                value.setText(periodMark.value);
                subjectMain.addView(markTile, buttonParams);
            }
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.bottomMargin = dpToPixels(15);
            places.addView(subjFrame, frameParams);
        }
        if (((ArrayList) AppState.apiResponse.data).size() == 0) {
            TextView messageView = new TextView(new ContextThemeWrapper(((MainActivity) getActivity()), R.style.AppTheme_TextAppearance_BasicText), null, 0);
            String text = "На данный момент \"Итоговые оценки\" не выставлены";
            messageView.setText(text);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setPadding(5, dpToPixels(12), 5, 5);
            places.addView(messageView, params);
        }

    }

    /**
     * Maps a grade's short name to a colour resource: "1" and "2" give bad, "3" working, "4" good
     * and "5" complete. Null gives working, and any other text, such as "5+", gives the primary
     * colour.
     */
    public static int gradeColorRes(String grade) {
        int colorRes = R.color.colorWorking;
        if (grade == null) return colorRes;
        switch (grade) {
            case "1":
            case "2":
                colorRes = R.color.badColor;
                break;
            case "3":
                colorRes = R.color.colorWorking;
                break;
            case "4":
                colorRes = R.color.goodColor;
                break;
            case "5":
                colorRes = R.color.completeColor;
                break;
            default:
                colorRes = R.color.colorPrimary;
                break;
        }
        return colorRes;
    }

    /**
     * Multiplies by the display density and truncates; for example, 45dp at a density of 2.75 is
     * 123.75, returned as 123. It needs context, which is set in onCreateView.
     */
    public final int dpToPixels(int src) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                src, r.getDisplayMetrics());
    }
}
