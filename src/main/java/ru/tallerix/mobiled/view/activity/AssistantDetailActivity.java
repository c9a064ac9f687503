/*
 * Shows one advice from AdviceStore.advices.notices in full, choosing it by the "indexAss" int
 * extra that AssistantActivity puts in its intent. The title and text are set directly. The action
 * is shown with linkified web URLs unless it is null or the text "null".
 */
package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.AdviceStore;

import journal.Notice;

import app.listeners.AssistantDetailBackListener;

import ru.tallerix.mobiled.R;

public class AssistantDetailActivity extends FragmentActivity {

    @BindView(R.id.ass_detail_back)
    public ImageView backButton;
    @BindView(R.id.assistantTitle)
    public TextView assistantTitle;
    @BindView(R.id.assistantText)
    public TextView assistantText;
    @BindView(R.id.assistantAction)
    public TextView assistantAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_detail);

        // Binding has to follow setContentView, because the lookups search the inflated decor
        // view.
        ButterKnife.bind(this, getWindow().getDecorView());

        backButton.setOnClickListener(new AssistantDetailBackListener(this));

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with an index inside the notices list; getExtras returns
        // null when there are none, and an out-of-range index throws in get.
        int index = extras.getInt("indexAss");
        Notice notice = AdviceStore.advices.notices.get(index);
        assistantTitle.setText(notice.title);
        assistantText.setText(notice.text);

        // Если действие непустое добавляем его и раскрашиваем ссылки
        if (notice.action != null && !notice.action.equals("null")) {
            SpannableString s = new SpannableString(notice.action);
            Linkify.addLinks(s, Linkify.WEB_URLS);
            // An empty action leaves the layout's own text in place.
            if (s.length() > 0) {
                assistantAction.setText(s);
            }
        }
    }
}
