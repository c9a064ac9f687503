/*
 * Shows the details of one lesson, picked from AppState.shownDayLessons by the "index" int extra:
 * subject, header and time, teacher, topic, and previous and next homework with linkified web
 * URLs. When the lesson has marks, initLayoutParams builds the shared layout params and addMarks
 * appends a label, a coloured cell for each mark and, when present, its type in parentheses. The
 * lesson's notes are kept in the comments field. If any notes exist, every mark shows a comment
 * indicator, and a tap shows all the notes in a long custom toast positioned relative to that
 * mark. Any exception during setup is logged and the screen is left as filled up to that point.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import util.MessageFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.AppState;

import java.util.ArrayList;

import journal.LessonDetails;
import journal.MarkEntry;

import app.listeners.DiaryDetailBackListener;

import ru.tallerix.mobiled.R;

import util.TextJoiner;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.MarksFragment;

public class DiaryDetailActivity extends AppCompatActivity {

    /**
     * Horizontal offset passed to the notes toast.
     */
    public static final int DEFAULT_OFFSET = 0;

    @BindView(R.id.subjectTitle)
    public TextView subjectTitle;
    @BindView(R.id.lessonLocTitle)
    public TextView lessonLoc;
    @BindView(R.id.teacherTitleDetail)
    public TextView teacherTitle;
    @BindView(R.id.topicTitle)
    public TextView topicTitle;
    @BindView(R.id.homeworkDetailText)
    public TextView homeworkText;
    @BindView(R.id.nextHomeworkDetailText)
    public TextView nextHomeworkText;
    @BindView(R.id.diary_detail_back_button)
    public ImageButton backButton;

    public LayoutInflater inflater;
    /**
     * Both param fields stay null until initLayoutParams runs, and addMarks needs them.
     */
    public LinearLayout.LayoutParams markLayoutParams;
    public LinearLayout.LayoutParams typeLayoutParams;

    public Context context;
    /**
     * Replaced by lesson.notes in onCreate; the mark click listeners read it when tapped, not when
     * created.
     */
    public ArrayList<String> comments = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_detail_layout);
        ButterKnife.bind(this, getWindow().getDecorView());
        context = getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        backButton.setOnClickListener(new DiaryDetailBackListener(this));
        setTitle("Дневник");
        // A missing extras bundle, an out-of-range index or a null field throws here; the
        // exception is logged under the "exc" tag and the remaining steps are skipped.
        try {
            Bundle extras = getIntent().getExtras();
            int index = extras.getInt("index");
            LessonDetails lesson = AppState.shownDayLessons.items.get(index);
            comments = lesson.notes;
            subjectTitle.setText(lesson.subjectName);
            // Header and time go on two lines of the same view.
            String lessonLocTime = lesson.header + " \n" + lesson.time;
            lessonLoc.setText(lessonLocTime);
            teacherTitle.setText(lesson.teacherName);
            topicTitle.setText("Тема урока: " + lesson.topic);

            // Если домашние задание непустое добавляем его и раскрашиваем ссылки
            if (lesson.previousHomework != null) {
                SpannableString s = new SpannableString(lesson.previousHomework);
                Linkify.addLinks(s, Linkify.WEB_URLS);
                if (s.length() > 0) {
                    // An empty homework string leaves the view's own text unchanged.
                    homeworkText.setText(s);
                }
            }

            // Если домашние задание (на следующий день) непустое цобавляем его и раскрашиваем ссылки
            if (lesson.homework != null) {
                SpannableString s = new SpannableString(lesson.homework);
                Linkify.addLinks(s, Linkify.WEB_URLS);
                if (s.length() > 0) {
                    nextHomeworkText.setText(s);
                }
            }

            // The marks row, and with it the layout params, is built only when at least one mark
            // exists.
            if (lesson.marks.size() > 0) {
                initLayoutParams();
                LinearLayout marksDetailsView = (LinearLayout)findViewById(R.id.marksDetailsView);
                addMarks(lesson.marks, marksDetailsView);
            }
        } catch (Exception e) {
            Log.d("exc", "" + e.getLocalizedMessage());
        }
    }


    public final void addMarks(ArrayList<MarkEntry> marks, LinearLayout marksDetailsView) {
        // Получаем размере экрана
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Captured as final so the click listeners can use the screen height when positioning the
        // toast.
        final int screenHeight = size.y;

        // The ContextThemeWrapper applies the style to a view created in code, since there is no
        // XML attribute to carry it.
        TextView markText = new TextView(new ContextThemeWrapper(this, R.style.AppTheme_TextAppearance_SummaryItemSubject), null, 0);
        markText.setText("Оценки: ");
        marksDetailsView.addView(markText, typeLayoutParams);

        for(int i = 0; i < marks.size(); i++) {
            final View markView = inflater.inflate(R.layout.subjdetailmark, null);
            final TextView markValue = (TextView) markView.findViewById(R.id.subjDetailMarkValue);
            // The text colour is the resource that MarksFragment.gradeColorRes returns for the
            // mark's short name.
            markValue.setTextColor(context.getResources().getColor(MarksFragment.gradeColorRes(marks.get(i).shortName)));
            markValue.setText(marks.get(i).shortName);

            marksDetailsView.addView(markView, markLayoutParams);

            // A type label is added only when typeName is not empty; it is wrapped in parentheses
            // and followed by a space.
            if (!marks.get(i).typeName.equals("")) {
                String markTypeText = TextJoiner.join(MessageFormatter.startMessage("("), marks.get(i).typeName, ") ");

                final TextView markType = new TextView(new ContextThemeWrapper(this, R.style.AppTheme_TextAppearance_NormalMarkType), null, 0);
                markType.setText(markTypeText);

                marksDetailsView.addView(markType, typeLayoutParams);
            }

            // The notes belong to the lesson, not to a mark, so every mark gets the indicator and
            // every tap shows the same text.
            if (comments.size() > 0) {
                LinearLayout isCommentLayout = (LinearLayout) markView.findViewById(R.id.isCommentLayout);
                isCommentLayout.setVisibility(View.VISIBLE);
                markValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater inflater = getLayoutInflater();
                        View custom_toast_layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));

                        TextView textView = custom_toast_layout.findViewById(R.id.txtvw);
                        StringBuilder sb = new StringBuilder();
                        // Each note is followed by a space, so two notes "a" and "b" give "a b ".
                        for (String comment : comments) {
                            sb.append(comment);
                            sb.append(" ");
                        }
                        textView.setText(sb.toString());

                        Toast toast = new Toast(getApplicationContext());

                        int[] locationOnScreen = new int[2];
                        markView.getLocationOnScreen(locationOnScreen);

                        // The y offset is measured from the middle of the screen; for example, a
                        // 1920 px screen, a mark top at 800 and a height of 100 give 100 + 60 +
                        // 800 - 960 = 0.
                        toast.setGravity(Gravity.CENTER_HORIZONTAL,
                                DEFAULT_OFFSET,
                                markView.getHeight() + 60 + locationOnScreen[1] - (screenHeight / 2));
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(custom_toast_layout);
                        toast.show();
                    }
                });
            }
        }
    }

    /**
     * Converts dp to whole pixels, truncating the result, so 52 dp at density 3.0 gives 156.
     */
    public final int dpToPx(int height) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
    }

    public final void initLayoutParams() {
        // Each mark cell is a fixed 52 dp wide, while type labels wrap their text and are centred.
        markLayoutParams = new LinearLayout.LayoutParams(dpToPx(52), LinearLayout.LayoutParams.WRAP_CONTENT);
        typeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        typeLayoutParams.gravity = Gravity.CENTER;
        // Marks are spaced 4 dp on each side and 1 dp above and below.
        int marginH = dpToPx(4);
        int marginV = dpToPx(1);
        markLayoutParams.bottomMargin = marginV;
        markLayoutParams.topMargin = marginV;
        markLayoutParams.leftMargin = marginH;
        markLayoutParams.rightMargin = marginH;
    }
}
