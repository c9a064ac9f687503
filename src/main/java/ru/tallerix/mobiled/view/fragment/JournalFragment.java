/*
 * Builds a teacher's journal screen: the fragment asks ApiClient for journals, grade types, lesson
 * times and edit rights, then loads one journal's lessons and pupil marks and shows them as a
 * grid. The grid has four sections: a header name cell, a header row of lesson date cells, a
 * column of pupil names, and a marks area with one row per pupil holding one JournalMarkButton per
 * lesson. Parsed data goes into TeacherJournalState.markInfo.courses, and clearSections plus
 * buildJournal rebuild every view from that shared state. addLessonColumn and removeLessonColumn
 * change the grid in place and then renumber the date tags that click handlers read. Static fields
 * keep the last loaded guid and key, the save flags and the instance that last created its views.
 */
package ru.tallerix.mobiled.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.GradeTypesListener;
import app.ui.GradeTypesErrorToast;
import app.ui.LessonTimesListener;
import app.ui.LessonTimesErrorToast;
import app.ui.AddColumnButtonUpdater;
import app.ui.EditRightsErrorToast;
import app.ui.JournalMarksListener;
import app.ui.AssessmentTypesErrorToast;
import app.ui.JournalRefreshTask;
import app.ui.EditLessonClickListener;
import app.ui.MarkButtonClickListener;
import app.ui.ScrollSyncListener;
import app.ui.TouchBlockingListener;
import app.ui.SelectJournalClickListener;
import app.ui.SaveChangesClickListener;
import app.ui.CancelChangesClickListener;
import app.ui.AddColumnClickListener;
import app.ui.TeacherJournalsListener;
import app.ui.TeacherJournalsErrorToast;

import app.listeners.ToastHelper;
import app.util.StringUtils;
import util.TextJoiner;
import diary.api.ApiClient;
import diary.api.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;

import journal.LessonColumn;
import journal.PupilCell;
import journal.Journal;
import journal.Mark;
import journal.SelectedPeriod;
import journal.JournalPupil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.JournalMarkButton;
import ru.tallerix.mobiled.view.activity.EditLessonActivity;
import ru.tallerix.mobiled.view.activity.SetMarkActivity;

/**
 * The grid is never held in fields of its own: it is rebuilt from TeacherJournalState, and the
 * views are the only place column positions live.
 */
public class JournalFragment extends Fragment {

    /**
     * ButterKnife fills every bound view in onCreateView, so any method that touches these fields
     * may run only after the view has been created.
     */
    @BindView(R.id.j_hat_name_section)
    public LinearLayout jHatNameSection;
    @BindView(R.id.journal_period)
    public Button journalSelectPeriod;
    @BindView(R.id.journal_title)
    public Button journalSelectButton;
    @BindView(R.id.journal_names_section)
    public LinearLayout journalNamesSection;
    @BindView(R.id.journal_marks_section)
    public LinearLayout journalMarksSection;
    @BindView(R.id.j_hat_marks_section)
    public LinearLayout jHatMarksSection;
    @BindView(R.id.marksjournalsscroll)
    public HorizontalScrollView marks_scroll;
    @BindView(R.id.hatmarkscroll)
    public HorizontalScrollView hat_scroll;
    @BindView(R.id.save_changes_button)
    public Button saveChangesBtn;
    @BindView(R.id.cancel_button)
    public Button cancelBtn;
    @BindView(R.id.add_column_button)
    public Button addColumnBtn;

    /**
     * These are captured in onCreateView and read by the static builders and by dpToPx, so those
     * must not run before the view exists.
     */
    public Context context;
    public ViewGroup container;
    public LayoutInflater inflater;
    public Handler handler;
    /**
     * Both are 40dp square with 2dp side margins and no top or bottom margin, and each mark button
     * and date cell reuses these same objects.
     */
    public LinearLayout.LayoutParams markParams, dateParams;

    /**
     * Both start empty and are set only when a journal-data response arrives, whether or not
     * parsing succeeded; a network error leaves them unchanged.
     */
    public static String currentGuid = "", currentApiKey = "";
    /**
     * Both are reset by enableSaveButton.
     */
    public static int selectedIndex = 0;
    public static boolean saveFailed = false;
    public static JournalFragment instance;

    /**
     * Returns the cached instance or makes a new fragment with no view; onViewCreated replaces the
     * cached one with whichever fragment last created its views.
     */
    public static JournalFragment getInstance() {
        if (instance == null) {
            instance = new JournalFragment();
        }
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApiClient api = ApiClient.instance;
        handler = new Handler();
        View view = inflater.inflate(R.layout.journal_layout, container, false);
        ButterKnife.bind(this, view);

        context = getContext();
        this.container = container;
        // The inflater comes from the context's system service, not from the parameter, and it is
        // the one every later inflate call uses.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // dpToPx(40) on a display with density 2.0 gives 80 px per side.
        markParams = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        int markPadding = dpToPx(2);
        int topPadding = dpToPx(0);
        markParams.bottomMargin = topPadding;
        markParams.topMargin = topPadding;
        markParams.leftMargin = markPadding;
        markParams.rightMargin = markPadding;

        dateParams = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        int datePadding = dpToPx(2);
        int dateTopPadding = dpToPx(0);
        dateParams.bottomMargin = dateTopPadding;
        dateParams.topMargin = dateTopPadding;
        dateParams.leftMargin = datePadding;
        dateParams.rightMargin = datePadding;

        // Each reference-data request is sent only when its cache is empty, so re-creating the
        // view does not fetch again once a response has filled it.
        if (TeacherJournalState.teacherGrades.isEmpty()) {
            String userGuid = UserSession.name;
            String apiKey = ApiConfig.empty;
            TeacherJournalsListener markListener = new TeacherJournalsListener(this);
            TeacherJournalsErrorToast markError = new TeacherJournalsErrorToast(this);

            HashMap journalsParams = RequestParams.createParams("apikey", apiKey, "guid", userGuid);
            api.sendRequest(api.getTeacherJournalsUrl, journalsParams, markListener, markError);
        }

        if (TeacherJournalState.gradeTypes.isEmpty()) {
            String schoolGuid = UserSession.schoolGuid;
            String performanceSecret = "YOUR_API_KEY";

            GradeTypesListener gradeListener = new GradeTypesListener(this);
            GradeTypesErrorToast gradeError = new GradeTypesErrorToast(this);

            HashMap lessonParams = RequestParams.createParams("apikey", performanceSecret, "guid", schoolGuid);
            api.sendRequest(api.getGradeTypesUrl, lessonParams, gradeListener, gradeError);
        }

        if (TeacherJournalState.lessonNumbers.isEmpty()) {
            String schoolGuid = UserSession.schoolGuid;
            String performanceSecret = "YOUR_API_KEY";

            LessonTimesListener lessonListener = new LessonTimesListener(this);
            LessonTimesErrorToast lessonError = new LessonTimesErrorToast(this);

            HashMap lessonParams = RequestParams.createParams("apikey", performanceSecret, "guid", schoolGuid);
            api.sendRequest(api.getLessonTimesUrl, lessonParams, lessonListener, lessonError);
        }

        // Unlike the three requests above, the edit-rights request is sent on every view creation,
        // and AddColumnButtonUpdater receives its response.
        String userGuid = UserSession.name;
        String apiKey = ApiConfig.empty;
        AddColumnButtonUpdater btnUpdater = new AddColumnButtonUpdater(this);
        EditRightsErrorToast onFail = new EditRightsErrorToast(this);

        HashMap editParams = RequestParams.createParams("apikey", apiKey, "guid", userGuid);
        api.sendRequest(api.teacherRightsUrl, editParams, btnUpdater, onFail);

        // Sets the period button from the current state before the listeners are attached, so it
        // can start disabled when no period is known.
        updatePeriodSelection();
        // Scroll changes of the marks area go to ScrollSyncListener, and touches on the header
        // scroll view go to TouchBlockingListener.
        marks_scroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollSyncListener(this));
        hat_scroll.setOnTouchListener(new TouchBlockingListener(this));

        journalSelectButton.setOnClickListener(new SelectJournalClickListener(this));
        journalSelectPeriod.setOnClickListener(new JournalPeriodClickListener(this));
        saveChangesBtn.setOnClickListener(new SaveChangesClickListener(this));
        cancelBtn.setOnClickListener(new CancelChangesClickListener(this));
        addColumnBtn.setOnClickListener(new AddColumnClickListener(this));

        return view;
    }

    /**
     * Inserts one lesson column at index into the header row and into the first lessons.size()
     * children of the marks section. An index larger than a row's child count makes addView throw.
     */
    public void addLessonColumn(int index, String date, LessonColumn course) {
        ArrayList<JournalPupil> lessons = TeacherJournalState.markInfo.lessons;
        View dateView = inflater.inflate(R.layout.journal_date, container, false);
        TextView dateLabel = dateView.findViewById(R.id.journalDateValue);
        dateLabel.setText(date);

        // The position is read from the tag when the click happens, so the renumbering done by
        // updateLessonTags, later in this method or by a removal, is always used.
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditLessonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("indexLesson", (int) v.getTag(R.string.journalLessonsListPositionTag));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        for (int i = 0; i < lessons.size(); ++i) {
            JournalPupil term = lessons.get(i);
            LinearLayout row = (LinearLayout) journalMarksSection.getChildAt(i);
            JournalMarkButton btn = (JournalMarkButton) inflater.inflate(R.layout.journal_mark, container, false);
            // The cell is looked up by pupil guid; a cell with info gets its marks from
            // buildMarks, a cell without info uses its raw list, and no cell leaves an empty list.
            PupilCell discipline = course.findPupilCell(term.guid);
            ArrayList<Mark> marks = new ArrayList<>();

            if (discipline != null) {
                if (discipline.info != null) {
                    marks = discipline.buildMarks();
                } else {
                    marks = discipline.marks;
                }
            }

            // Here the button's editable flag comes from the pupil's isDateInRange check on the
            // column name, while buildJournal uses the cell's visible flag instead.
            boolean editable = term.isDateInRange(course.name);
            btn.bind(marks, term.guid, course.guid, editable);

            // Only active columns get the highlighted background and a click handler, which stores
            // the clicked button in TeacherJournalState.journalButton before starting
            // SetMarkActivity.
            if (course.active) {
                btn.setBackground(context.getDrawable(R.drawable.part_name_background));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherJournalState.journalButton = (JournalMarkButton) v;
                        Intent intent = new Intent(getActivity(), SetMarkActivity.class);
                        startActivity(intent);
                    }
                });
            }

            row.addView(btn, index, markParams);
        }

        // The header cell is added after the rows, and then all header tags are renumbered;
        // inserting at 2 into five columns gives tags 0 through 5, with the old cells from 2 on
        // shifted up by one.
        jHatMarksSection.addView(dateView, index, dateParams);
        updateLessonTags();
        // The toast joins the current date, the chosen lesson number and the grade type title,
        // separated by single spaces.
        String toastMessage = TeacherJournalState.currentDate + " " + TeacherJournalState.chosenLessonNumber.value + " " + TeacherJournalState.chosenGradeType.typeTitle;
        Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * If no period is set, picks markInfo.periods at currentPeriodIndex; with an empty period list
     * it disables the button, shows the no-period text and returns early. Otherwise the button is
     * enabled and shows the period's placeholder.
     */
    public final void updatePeriodSelection() {
        if (TeacherJournalState.journalPeriod.isUnset()) {
            if (TeacherJournalState.markInfo.periods.size() > 0) {
                TeacherJournalState.journalPeriod = TeacherJournalState.markInfo.periods.get(TeacherJournalState.currentPeriodIndex());
            } else {
                journalSelectPeriod.setEnabled(false);
                journalSelectPeriod.setText("Период не выбран");
                return;
            }
        }

        journalSelectPeriod.setEnabled(true);
        journalSelectPeriod.setText(TeacherJournalState.journalPeriod.placeholder);
    }

    /**
     * Sends two requests: a marks request keyed by markInfo.guid and markInfo.note, and a
     * journal-data request keyed by the guid and apiKey arguments plus teacher, from and to. The
     * grid is emptied and a spinner shown right away, and only the journal-data callbacks below
     * clear it.
     */
    public void loadJournal(final String guid, final String apiKey, String fromDate, String toDate) {
        // The header reads as the chosen grade name followed by the journal name in parentheses.
        String header = TextJoiner.join(new StringBuilder().append(TeacherJournalState.chosenGrade.gradeName).append(" ("),
                TeacherJournalState.markInfo.name, ")");
        journalSelectButton.setText(header);

        Journal markInfo = TeacherJournalState.markInfo;
        String lessonGuid = markInfo.guid;
        String lessonApiKey = markInfo.note;

        ApiClient api = ApiClient.instance;
        JournalMarksListener lessonCallback = new JournalMarksListener(this, lessonGuid, lessonApiKey);
        AssessmentTypesErrorToast lessonError = new AssessmentTypesErrorToast(this);

        HashMap lessonParams = RequestParams.createParams("apikey", lessonApiKey, "guid", lessonGuid);
        api.sendRequest(api.getJournalMarksUrl, lessonParams, lessonCallback, lessonError);

        jHatNameSection.removeAllViews();
        jHatMarksSection.removeAllViews();
        journalMarksSection.removeAllViews();
        journalNamesSection.removeAllViews();

        // The period button stays disabled while loading; only the success callback calls
        // updatePeriodSelection to enable it again.
        journalSelectPeriod.setEnabled(false);
        journalSelectPeriod.setText("Период не выбран");

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is 100 by 100 raw pixels, not converted with dpToPx like the other sizes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        journalMarksSection.addView(progressBar, params);

        String teacherGuid = UserSession.name;
        Response.Listener journalCallback = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Columns are cleared before parsing, so a failed or unsuccessful response leaves
                // no columns rather than the previous journal's. getString and getBoolean throw
                // JSONException when a key is missing, so "message", "system" and "success" must
                // all be present or control jumps to the catch.
                JSONObject obj = (JSONObject) response;
                Journal markInfo = TeacherJournalState.markInfo;
                markInfo.courses.clear();

                try {
                    String msg = obj.getString("message");
                    obj.getBoolean("system");
                    boolean isSuccess = obj.getBoolean("success");

                    if (isSuccess) {
                        ArrayList<PupilCell> entries = new ArrayList<>();
                        JSONArray arr = obj.getJSONArray("data");

                        // Each data element becomes one LessonColumn. A missing required key
                        // throws in the middle of the loop, so the columns added before that
                        // element are kept and the rest are dropped.
                        for (int i = 0; i < arr.length(); ++i) {
                            JSONObject dit = arr.getJSONObject(i);
                            String lessonGuid = dit.getString("LESSON_SYS_GUID");
                            String date = dit.getString("LESSON_DATE");
                            String sort = dit.getString("LESSON_NUMBER");
                            String topicGuid = dit.getString("TOPIC_SYS_GUID");
                            String topic = dit.getString("TOPIC");
                            boolean program = dit.getBoolean("CAN_EDIT");
                            boolean period = dit.getBoolean("GRADE_TYPE_PERIOD");
                            entries = new ArrayList<>();
                            String markType, fullName, shortName;

                            // A null DIARY gives a column with an empty cell list, so buildJournal
                            // finds no cell for any pupil in that column.
                            if (!dit.isNull("DIARY")) {
                                JSONArray mArr = dit.getJSONArray("DIARY");

                                for (int j = 0; j < mArr.length(); ++j) {
                                    JSONObject cit = mArr.getJSONObject(j);
                                    String participantGuid = cit.getString("PARTICIPANT_GUID");
                                    boolean participantPresentState = cit.getBoolean("PRESENCE");
                                    PupilCell liveLessonColumn = new PupilCell(participantGuid, participantPresentState);

                                    // The absence object becomes the cell's info, which makes both
                                    // grid builders use buildMarks instead of the raw marks list.
                                    if (!cit.isNull("ABSENCE")) {
                                        JSONObject ait = cit.getJSONObject("ABSENCE");
                                        markType = ait.getString("SYS_GUID");
                                        fullName = ait.getString("FULL_NAME");
                                        shortName = ait.getString("SHORT_NAME");
                                        liveLessonColumn.info = new Mark(markType, fullName, shortName);
                                    }

                                    JSONArray array = cit.getJSONArray("MARKS");
                                    ArrayList<Mark> cellMarks = new ArrayList<>();

                                    for (int k = 0; k < array.length(); ++k) {
                                        JSONObject bit = array.getJSONObject(k);
                                        String markGuid = bit.getString("SYS_GUID");
                                        fullName = bit.getString("LONG_NAME");
                                        shortName = bit.getString("SHORT_NAME");
                                        cellMarks.add(new Mark(markGuid, fullName, shortName));
                                    }

                                    // Notes are joined with no separator, so ["a", "b"] becomes
                                    // "ab", and that text is copied to every mark's comment and to
                                    // the cell's markType.
                                    StringBuilder notesBuilder = new StringBuilder();
                                    JSONArray notesArray = cit.getJSONArray("NOTES");

                                    for (int k = 0; k < notesArray.length(); ++k) {
                                        String str1 = notesArray.getString(k);
                                        notesBuilder.append(str1);
                                    }

                                    for (Mark mark : cellMarks) {
                                        mark.comment = notesBuilder.toString();
                                    }

                                    liveLessonColumn.marks = cellMarks;
                                    liveLessonColumn.markType = notesBuilder.toString();
                                    entries.add(liveLessonColumn);
                                }
                            }

                            // The two empty strings are placeholders that the HOMEWORK and
                            // GRADE_TYPE_SYS_GUID checks below fill in when those keys are not
                            // null.
                            LessonColumn liveLesson = new LessonColumn(lessonGuid, date, "", topicGuid, "", program, period, entries);

                            if (!dit.isNull("TOPIC")) {
                                String topicTitle = dit.getString("TOPIC");
                            }
                            if (!dit.isNull("HOMEWORK")) {
                                liveLesson.shortName = dit.getString("HOMEWORK");
                            }
                            if (!dit.isNull("GRADE_TYPE_SYS_GUID")) {
                                liveLesson.fullName = dit.getString("GRADE_TYPE_SYS_GUID");
                            }
                            if (!dit.isNull("GRADE_TYPE_NAME")) {
                                String markTypeName = dit.getString("GRADE_TYPE_NAME");
                            }
                            if (!dit.isNull("GRADE_TYPE_SHORT_NAME")) {
                                String markShortTypeName = dit.getString("GRADE_TYPE_SHORT_NAME");
                            }
                            if (!dit.isNull("GRADE_TYPE_WEIGHT")) {
                                double markShortTypeWeight = dit.getDouble("GRADE_TYPE_WEIGHT");
                            }


                            markInfo.courses.add(liveLesson);
                        }
                    } else {
                        Log.i("json_ex", "" + msg);
                    }

                } catch (JSONException e) {
                    Log.i("json_ex", "" + e.toString());
                    ToastHelper.show(context, "Не удалось прочитать данные журнала.", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                }

                // This runs after parsing whether it succeeded or not: the period is refreshed,
                // the loaded guid and key are recorded, and the grid is rebuilt. Clearing first
                // also removes the spinner.
                updatePeriodSelection();
                currentApiKey = apiKey;
                currentGuid = guid;

                clearSections(JournalFragment.this);
                buildJournal(JournalFragment.this);
            }
        };

        // On a network failure the grid and spinner are cleared and a toast shown; the period
        // button stays disabled and the recorded guid and key keep their old values.
        Response.ErrorListener journalError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                clearSections(JournalFragment.this);
                String msg = "Сбой сети. Не удалось подгрузить данные журнала.";
                ToastHelper.show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        };

        // Adds teacher, from and to on top of the base apikey and guid parameters.
        HashMap journalParams = RequestParams.createParams("apikey", apiKey, "guid", guid);
        journalParams.put("teacher", teacherGuid);
        journalParams.put("from", fromDate);
        journalParams.put("to", toDate);
        api.sendRequest(api.getJournalDataUrl, journalParams, journalCallback, journalError);
    }

    /**
     * Removes all views from the four sections and leaves the data in TeacherJournalState as it
     * is.
     */
    public static void clearSections(JournalFragment instance) {
        instance.jHatNameSection.removeAllViews();
        instance.jHatMarksSection.removeAllViews();
        instance.journalMarksSection.removeAllViews();
        instance.journalNamesSection.removeAllViews();
    }

    /**
     * Builds the header name cell, then one date cell per course tagged with its index, then for
     * each pupil a name cell and a row of one mark button per course. The grid therefore has
     * lessons.size() rows and courses.size() columns, all taken from TeacherJournalState.markInfo.
     * Call clearSections first, or the new views are added after the old ones.
     */
    public static void buildJournal(JournalFragment instance) {
        int markMargins = instance.dpToPx(2);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(instance.dpToPx(140), instance.dpToPx(40));
        nameParams.bottomMargin = markMargins;
        nameParams.topMargin = markMargins;
        nameParams.leftMargin = markMargins;
        nameParams.rightMargin = markMargins;
        LinearLayout.LayoutParams avgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, instance.dpToPx(40));
        avgParams.topMargin = markMargins;
        avgParams.bottomMargin = markMargins;
        avgParams.rightMargin = markMargins;
        LinearLayout.LayoutParams hatParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, instance.dpToPx(40));
        hatParams.bottomMargin = markMargins;
        hatParams.rightMargin = markMargins;
        hatParams.leftMargin = markMargins;
        hatParams.topMargin = markMargins;
        View view = instance.inflater.inflate(R.layout.participant_name, instance.container, false);

        view.setBackground(instance.context.getDrawable(R.drawable.journal_hat_background));
        TextView surname = view.findViewById(R.id.participantName);
        surname.setText("ФИО");
        TextView avgMarkTitle = view.findViewById(R.id.avgTitle);
        avgMarkTitle.setText("СО/КО");
        instance.jHatNameSection.addView(view, nameParams);
        ArrayList<LessonColumn> courses = TeacherJournalState.markInfo.courses;

        for (int i = 0; i < courses.size(); ++i) {
            LessonColumn course = courses.get(i);
            View dateView = instance.inflater.inflate(R.layout.journal_date, instance.container, false);
            dateView.setTag(R.string.journalLessonsListPositionTag, i);
            TextView dateLabel = dateView.findViewById(R.id.journalDateValue);
            String journalDate = course.name;

            // Labels longer than five characters are cut to their first five; a ten-character name
            // keeps only characters 0 to 4.
            if (journalDate.length() > 5) {
                journalDate = journalDate.substring(0, 5);
            }
            dateLabel.setText(journalDate);

            dateView.setOnClickListener(new EditLessonClickListener(instance));
            instance.jHatMarksSection.addView(dateView, instance.dateParams);
        }

        // The header scroll view gets WRAP_CONTENT width, a 40dp height and 2dp margins on every
        // side.
        instance.hat_scroll.setLayoutParams(hatParams);
        ArrayList<JournalPupil> lessons = TeacherJournalState.markInfo.lessons;
        // The pending-button list is emptied because every old button is replaced by this rebuild.
        TeacherJournalState.pendingButtons.clear();

        for (int i = 0; i < lessons.size(); ++i) {
            JournalPupil lesson = lessons.get(i);
            View nameView = instance.inflater.inflate(R.layout.participant_name, instance.container, false);
            nameView.setBackground(instance.context.getDrawable(R.drawable.part_name_background));
            TextView nameLabel = nameView.findViewById(R.id.participantName);
            String initial = "";
            // The label is the code's first character plus a period, a space, then name and kind;
            // an empty code leaves the label starting with a bare space.
            if (lesson.code.length() > 0) {
                initial = lesson.code.substring(0, 1) + ".";
            }

            nameLabel.setText(StringUtils.newBuilder(initial, " ")
                    .append(lesson.name).append(" ")
                    .append(lesson.kind).toString());
            TextView avgMarkLabel = nameView.findViewById(R.id.avgTitle);
            avgMarkLabel.setText("");
            View markView = instance.inflater.inflate(R.layout.participant_markline, instance.container, false);
            LinearLayout markContainer = markView.findViewById(R.id.marklineContainer);

            for (int j = 0; j < courses.size(); ++j) {
                LessonColumn liveLesson = courses.get(j);
                JournalMarkButton btn = (JournalMarkButton) instance.inflater.inflate(R.layout.journal_mark, instance.container, false);
                PupilCell entry = liveLesson.findPupilCell(lesson.guid);

                // A cell with info uses buildMarks and a cell without info uses its raw marks, and
                // both take their editable flag from the cell's visible field. A pupil with no
                // cell gets an empty, editable button.
                if (entry != null) {
                    if (entry.info != null) {
                        btn.bind(entry.buildMarks(), lesson.guid, liveLesson.guid, entry.visible);
                    } else {
                        btn.bind(entry.marks, lesson.guid, liveLesson.guid, entry.visible);
                    }
                } else {
                    btn.bind(new ArrayList<Mark>(), lesson.guid, liveLesson.guid, true);
                }

                // As in addLessonColumn, only active columns get the highlighted background and a
                // click handler.
                if (liveLesson.active) {
                    btn.setBackground(instance.context.getDrawable(R.drawable.part_name_background));
                    btn.setOnClickListener(new MarkButtonClickListener(instance));
                }

                markContainer.addView(btn, instance.markParams);
            }

            // The name and mark row are added at the same position i, so each name lines up with
            // its row of marks.
            instance.journalNamesSection.addView(nameView, nameParams);
            instance.journalMarksSection.addView(markView, avgParams);
        }
    }

    // Re-enables the save button and resets the selection counter.
    public static void enableSaveButton(JournalFragment instance) {
        instance.saveChangesBtn.setEnabled(true);
        // Also restores the button's normal background and label.
        instance.saveChangesBtn.setBackground(instance.getResources().getDrawable(R.drawable.save_button));
        instance.saveChangesBtn.setText("Сохранить");
        selectedIndex = 0;
        saveFailed = false;  // and the failure flag of the save
    }

    /**
     * Removes the header cell at index and the view at index from each of the first lessons.size()
     * children of the marks section; an index out of range makes removeViewAt throw. Renumbering
     * afterwards keeps the tags equal to positions: removing 1 from tags 0, 1, 2 leaves 0, 1.
     */
    public void removeLessonColumn(int index) {
        jHatMarksSection.removeViewAt(index);
        ArrayList<JournalPupil> lessons = TeacherJournalState.markInfo.lessons;

        for (int i = 0; i < lessons.size(); ++i) {
            LinearLayout row = (LinearLayout) journalMarksSection.getChildAt(i);
            row.removeViewAt(index);
        }

        updateLessonTags();
        Toast toast = Toast.makeText(getContext(), "Урок удалён", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Each header cell's tag is set to its current child position, which the date click handlers
     * read as the lesson index.
     */
    public void updateLessonTags() {
        for (int i = 0; i < jHatMarksSection.getChildCount(); ++i) {
            View child = jHatMarksSection.getChildAt(i);
            child.setTag(R.string.journalLessonsListPositionTag, i);
        }
    }

    /**
     * The result is cut to an int, not rounded: 2dp at density 1.5 gives 3, and 3dp at density
     * 1.75 gives 5.25, which becomes 5. It needs context, so it works only after onCreateView.
     */
    public final int dpToPx(int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()
        );
    }

    /**
     * A single-method callback that receives the chosen SelectedPeriod.
     */
    public interface JournalListener {
        void onPeriodSelected(SelectedPeriod period);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (TeacherJournalState.journalPeriod.isUnset() || TeacherJournalState.markInfo.isGuidEmpty()) {
            return;
        }

        handler.post(new JournalRefreshTask(this));
    }


}
