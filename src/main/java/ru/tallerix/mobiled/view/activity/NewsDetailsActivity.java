package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;

import base.BaseActivity;
import base.ToolbarActivityDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.NewsDetailsBackListener;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.EduNewsDetailFragment;

public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.portalednews_back)
    public ImageView ed_back;

    public EduNewsDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        try {
            ToolbarActivityDelegate delegate = (ToolbarActivityDelegate) getToolbarDelegate();
            if (!delegate.hiddenByApp) {
                delegate.hiddenByApp = true;
                delegate.updateVisibility(false);
            }
        } catch (NullPointerException e) {

        }
        bundle = getIntent().getExtras();

        setContentView(R.layout.news_details_activity_layout);
        ButterKnife.a(this, getWindow().getDecorView());

        ed_back.setOnClickListener(new NewsDetailsBackListener(this));

        FragmentManager manager = getSupportFragmentManager();
        detailFragment = (EduNewsDetailFragment) manager.findFragmentByTag("detail");
        if (detailFragment == null) {
            detailFragment = new EduNewsDetailFragment();
            Bundle args = new Bundle();
            args.putInt("index", bundle.getInt("index"));
            detailFragment.Q(args);
            BackStackRecord ft = new BackStackRecord((FragmentManagerImpl) manager);
            ft.doAddOp(R.id.newsdetails_fragment_field, detailFragment, "detail", 2);
            ft.f();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
