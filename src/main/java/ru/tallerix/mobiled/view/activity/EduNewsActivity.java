/*
 * Shows a list of news items for one category that is picked from the logged-in user's role.
 * onCreate binds the back button, gets the shared request queue and builds an image loader. It
 * then resets NewsRepository.documents to hold that single category. If NewsRepository.pictures is
 * still empty, it sends a news request signed with a daily token to EduNewsLoadListener and
 * EduNewsErrorListener. Otherwise showNewsList renders the cached items at once. Tapping a row
 * opens NewsDetailsActivity with the row's position in NewsRepository.pictures.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.EduNewsBackListener;
import app.listeners.EduNewsErrorListener;
import app.listeners.EduNewsLoadListener;

import com.android.volley.toolbox.NetworkImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import com.android.volley.RequestQueue;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CategoryButton;
import ru.tallerix.mobiled.adapters.EduNewsItem;

import com.android.volley.toolbox.Volley;

import app.adapters.BitmapCache;

import app.cache.NewsRepository;
import app.cache.AppState;
import app.cache.UserSession;

import diary.api.ApiClient;

import app.util.HexUtils;

import models.Category;
import models.NewsItem;

import util.MessageFormatter;

public class EduNewsActivity extends FragmentActivity implements View.OnClickListener {
    public RequestQueue requestQueue;
    public static final int zero = 0;

    public com.android.volley.toolbox.ImageLoader imageLoader;

    public Context context;
    public LayoutInflater inflater;

    public final ArrayList<CategoryButton> categoryButtons = new ArrayList<CategoryButton>();

    /**
     * Walks NewsRepository.pictures in order with two counters: i is the position in the shared
     * list, and j counts the rows added so far. The loop stops at the end of the list or after 25
     * matching rows. Old rows are removed first, so calling it again does not duplicate entries.
     */
    public final void showNewsList(Category category) {
        LinearLayout categoryEduNewsList = (LinearLayout) this.findViewById(R.id.portalnews_list);
        categoryEduNewsList.removeAllViews();
        int i = 0;
        int j = 0;
        while (i < NewsRepository.pictures.size() && j < 25) {
            NewsItem newsItem = NewsRepository.pictures.get(i);
            // A null entry throws NullPointerException here and stops rendering partway through
            // the list.
            String newsCategory = Objects.requireNonNull(newsItem).category;
            if (category.name.equals(newsCategory)) {
                EduNewsItem eduNewsItem = (EduNewsItem) this.inflater
                        .inflate(R.layout.news_item, null);
                TextView newsTitleView = eduNewsItem
                        .findViewById(R.id.edunewsTitle);
                newsTitleView.setText(newsItem.title);

                // This stores i, not j, so the details screen addresses the full shared list. For
                // example, if matches sit at positions 0 and 3, the second row stores 3.
                eduNewsItem.setIndex(i);

                StringBuilder title = MessageFormatter.startMessage(newsItem.infoPrefix);

                String buf;
                // Text of 60 or more characters is cut to its first 59 plus "...". A 75-character
                // text gives 59 characters and the dots; a 59-character text is kept whole. The
                // result is appended after the item's info prefix.
                if (newsItem.text.length() >= 60)
                {
                    title.append(newsItem.text.substring(0, 59));
                    title.append("...");
                    buf = title.toString();
                } else
                {
                    title.append(newsItem.text);
                    buf = title.toString();
                }
                eduNewsItem.setTag(R.string.newsListPositionTag, i);

                NetworkImageView eduThumbNail = eduNewsItem
                        .findViewById(R.id.newsImage);

                // The first row added gets the red placeholder and every later row the blue one;
                // this image shows while no network image is set.
                if (j > 0)
                {
                    eduThumbNail.setDefaultImageResId(R.drawable.megaphone_blue);
                }
                else
                {
                    eduThumbNail.setDefaultImageResId(R.drawable.megaphone_red);
                }

                TextView info;
                CharSequence res;
                // API level 26 and up uses the overload that takes a mode flag; older levels use
                // the single-argument call.
                if (Build.VERSION.SDK_INT > 25) {
                    info = eduNewsItem.findViewById(
                            R.id.edunewsInfo);
                    res = Html.fromHtml(buf, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    info = eduNewsItem.findViewById(
                            R.id.edunewsInfo);
                    res = Html.fromHtml(buf);
                }

                info.setText(res);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Converts 15 dp to pixels for the current screen; at density 2.0 this gives 30 px
                // between rows.
                lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this
                        .getResources().getDisplayMetrics());

                // Row clicks go to this activity's onClick, which opens the details screen.
                eduNewsItem.setOnClickListener(this);

                categoryEduNewsList.addView(eduNewsItem, lp);

                j++;
            }
            i++;
        }
    }

    @BindView(R.id.portaled_back)
    public ImageView ed_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.portalnews_layout);

        Handler mHandler = new Handler();

        ScrollView sv = this.findViewById(R.id.scroll_portalnews);

        context = getApplicationContext();
        // Binding must run before ed_back gets its listener, because that field is only assigned
        // by this call.
        ButterKnife.bind(this, getWindow()
                .getDecorView());

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (requestQueue == null) {
            requestQueue = ApiClient.instance.getRequestQueue();
        }

        if (imageLoader == null) {
            imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new BitmapCache());
        }

        ed_back.setOnClickListener(new EduNewsBackListener(this));

        // When the user is not logged in, nothing is loaded and the list stays empty.
        if ( AppState.loggedIn ) {
            // After the clear and the single add below, documents holds exactly one category, so
            // the size checks that follow pass whenever a category was chosen.
            NewsRepository.documents.clear();
            categoryButtons.clear();

            Category category = null;

            // A role that matches none of the three cases leaves category null, which skips both
            // the request and the display.
            switch (UserSession.roleName)
            {
                case "Родитель":
                {
                    category = new Category("Общие", "parent");
                    break;
                }
                case "Учитель":
                {
                    category = new Category("Общие", "teacher");
                    break;
                }
                case "Ученик":
                {
                    category = new Category("Общие", "child");
                    break;
                }
            }

            if (category != null ) {
                NewsRepository.documents.add(category);

                // The network request is sent only while no news is cached; otherwise the cached
                // items are rendered directly.
                if (NewsRepository.documents.size() > 0 && NewsRepository.pictures.size() == 0) {
                    String cat = NewsRepository.documents.get(0).name;
                    ApiClient apiClient = ApiClient.instance;
                    EduNewsLoadListener loadListener = new EduNewsLoadListener(this, cat);
                    EduNewsErrorListener errorListener = new EduNewsErrorListener(this);

                    HashMap<String, Object> params = new HashMap<String, Object>();

                    // Daily token: SHA of the hex MD5 of the host name and the current date
                    Locale locale = Locale.getDefault();
                    // The date part uses the device's default locale and clock, so the token
                    // changes each calendar day and must match the server's day.
                    byte[] keyBytes = ("portal.example"
                            + new SimpleDateFormat("ddMMyyyy", locale).format(new Date()).replace(".", "")).getBytes();
                    MessageDigest md5;
                    try {
                        // A missing algorithm is rethrown as an unchecked exception that carries
                        // only the message.
                        md5 = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e.getMessage());
                    }
                    char[] md5Hex = HexUtils.encodeHex(md5.digest(keyBytes));
                    MessageDigest sha;
                    try {
                        sha = MessageDigest.getInstance("SHA");
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e.getMessage());
                    }
                    // The MD5 hex characters are turned into bytes with the default charset,
                    // hashed with SHA-1 and hex-encoded again.
                    char[] shaHex = HexUtils.encodeHex(sha.digest(new String(md5Hex).getBytes()));

                    params.put("token", new String(shaHex));
                    params.put("category", cat);
                    params.put("limit", 10);
                    params.put("method", "json");

                    // The response goes to loadListener together with the category name; failures
                    // go to errorListener.
                    apiClient.sendRequest(apiClient.portalNewsUrl, params, loadListener, errorListener);
                } else if (NewsRepository.documents.size() > 0) {
                    Category currentCategory = NewsRepository.documents.get(0);
                    showNewsList(currentCategory);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only views with this id are handled, and they are cast to EduNewsItem, so the news_item
        // root is expected to carry that id.
        if (view.getId() == R.id.linearEduNewsMain) {
            Intent intent = new Intent(this, NewsDetailsActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("index",((EduNewsItem) view).getIndex());
            intent.putExtras(bundle);

            this.startActivity(intent);
        }
    }
}
