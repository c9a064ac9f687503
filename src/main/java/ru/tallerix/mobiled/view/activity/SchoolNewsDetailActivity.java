/*
 * Shows the title and text of one school news item taken from AppState.supportItems at the "index"
 * extra. The layout depends on the Android version, and a Volley request queue and image loader
 * are set up for this screen.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;

import com.android.volley.RequestQueue;

import ru.tallerix.mobiled.R;

import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

import app.adapters.BitmapCache;
import app.cache.AppState;

import models.SupportItem;

public class SchoolNewsDetailActivity extends AppCompatActivity{

    @BindView(R.id.newsTitle)
    public TextView newsTitle;

    @BindView(R.id.newsDetailText)
    public TextView newsText;

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK_INT above 25 means API 26 or newer gets news_detail_layout, and older devices get
        // news_detail_layout_small.
        if (android.os.Build.VERSION.SDK_INT > 25)
            setContentView(R.layout.news_detail_layout);
        else
            setContentView(R.layout.news_detail_layout_small);

        Context appContext = getApplicationContext();
        // Both fields start null on every new instance, so the shared queue and a new ImageLoader
        // are taken once per activity.
        if (requestQueue == null) {
            requestQueue = ApiClient.instance.getRequestQueue();
        }

        if (imageLoader == null) {
            // Images loaded through this loader are cached in memory by BitmapCache.
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }

        // Must follow setContentView, since newsTitle and newsText are looked up in whichever
        // layout was chosen.
        ButterKnife.bind(this, getWindow().getDecorView());
        setTitle("Школьные новости");

        try {
            Bundle b = getIntent().getExtras();
            // an invalid index throws here and leaves both texts unchanged
            SupportItem item = AppState.supportItems.get(b.getInt("index"));
            newsTitle.setText(item.title);
            newsText.setText(item.text);
        } catch (Exception ex) {
        }
    }


}
