/*
 * Shows one news item in full. A single EduNewsDetailFragment is placed into the layout and given
 * the "index" extra, and a back image is wired to NewsDetailsBackListener.
 */
package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.NewsDetailsBackListener;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.EduNewsDetailFragment;

public class NewsDetailsActivity extends AppCompatActivity {
    @BindView(R.id.portalednews_back)
    public ImageView ed_back;

    public EduNewsDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // NullPointerException is swallowed so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {

        }
        // The launching intent must carry extras. If there are none, bundle is null and creating a
        // new fragment below fails.
        bundle = getIntent().getExtras();

        setContentView(R.layout.news_details_activity_layout);
        ButterKnife.bind(this, getWindow().getDecorView());

        ed_back.setOnClickListener(new NewsDetailsBackListener(this));

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the FragmentManager has restored the fragment tagged "detail", so it is
        // reused instead of adding a second one.
        detailFragment = (EduNewsDetailFragment) manager.findFragmentByTag("detail");
        if (detailFragment == null) {
            detailFragment = new EduNewsDetailFragment();
            Bundle args = new Bundle();
            // If the extras lack "index", getInt yields 0 and the first item is passed on.
            args.putInt("index", bundle.getInt("index"));
            detailFragment.setArguments(args);
            manager.beginTransaction().replace(R.id.newsdetails_fragment_field, detailFragment, "detail").commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
