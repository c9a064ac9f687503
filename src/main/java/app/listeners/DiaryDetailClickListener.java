package app.listeners;

import android.view.View;

import ru.tallerix.mobiled.view.activity.DiaryDetailActivity;

public class DiaryDetailClickListener implements View.OnClickListener {

    public final DiaryDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public DiaryDetailClickListener(DiaryDetailActivity activity) {
        this.activity = activity;
    }
}
