package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.AppState;

import journal.Notice;

import app.listeners.AssistantDetailBackListener;

import ru.tallerix.mobiled.R;

public class AssistantDetailActivity extends FragmentActivity {

    @BindView
    public ImageView backButton;
    @BindView
    public TextView assistantTitle;
    @BindView
    public TextView assistantText;
    @BindView
    public TextView assistantAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_detail);

        ButterKnife.a(this, getWindow().getDecorView());

        backButton.setOnClickListener(new AssistantDetailBackListener(this));

        Bundle extras = getIntent().getExtras();
        int index = extras.getInt("indexAss");
        Notice notice = AppState.adviceStore.advices.get(index);
        assistantTitle.setText(notice.title);
        assistantText.setText(notice.text);

        // Если действие непустое добавляем его и раскрашиваем ссылки
        if (notice.action != null && !notice.action.equals("null")) {
            SpannableString s = new SpannableString(notice.action);
            Linkify.addLinks(s, Linkify.WEB_URLS);
            if (s.length() > 0) {
                assistantAction.setText(s);
            }
        }
    }
}
