/*
 * Shows the title, the detail text and, above API level 25, the image of one catalog program. The
 * program is picked by the index that DopActivity passes into DopCatalogState.dopPrograms. Any
 * failure while reading the index or the item is only logged, and the screen then shows the layout
 * without that content.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapters.BitmapCache;
import app.cache.DopCatalogState;
import app.listeners.DopDetailsBackListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

import models.DopItem;

import ru.tallerix.mobiled.R;

public class DopDetailsActivity extends AppCompatActivity {


    public Context context;
    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

    /**
     * Intent extra key under which DopActivity puts the item position.
     */
    public static final String DEFAULT_INDEX = "index";

    @BindView(R.id.dopTitle)
    public TextView dopTitle;
    @BindView(R.id.dopDetailText)
    public TextView dopText;

    @BindView(R.id.dopDetailImage)
    public NetworkImageView dopImage;

    @BindView(R.id.dop_detail_back_button)
    public ImageButton backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Devices above API level 25 get the full layout and older ones the smaller layout; both
        // are bound the same way, so both must contain the four bound views.
        int layout = android.os.Build.VERSION.SDK_INT > 25 ? R.layout.dop_detail_layout : R.layout.dop_detail_layout_small;
        setContentView(layout);
        context = getApplicationContext();
        if (requestQueue == null)
            requestQueue = ApiClient.instance.getRequestQueue();
        if (imageLoader == null)
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Binding must come before the listener setup below, which uses backButton.
        ButterKnife.bind(this, getWindow().getDecorView());
        backButton.setOnClickListener(new DopDetailsBackListener(this));


        setTitle("Доп. образование");
        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras the bundle is null and this call throws; an index outside the list
            // throws in get. Both cases reach the catch.
            int index = bundle.getInt(DEFAULT_INDEX);
            DopItem dop = DopCatalogState.dopPrograms.get(index);
            dopTitle.setText(Html.fromHtml(dop.title));
            dopText.setText(Html.fromHtml(dop.detail));
            // The image is set only in the API range that uses the full layout, matching the
            // layout choice above.
            if (android.os.Build.VERSION.SDK_INT > 25) {
                dopImage.setDefaultImageResId(R.drawable.ic_education);
                dopImage.setImageUrl(context.getResources().getString(R.string.url_dop_images) + dop.image, imageLoader);
            }
        } catch (Exception e) {
            Log.d("exc", "" + e.getLocalizedMessage());
        }


        // goToDop is looked up directly because it is not one of the bound fields.
        TextView goToDopText = (TextView) findViewById(R.id.goToDop);

        // Включаем кликабельность ссылки
        goToDopText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
