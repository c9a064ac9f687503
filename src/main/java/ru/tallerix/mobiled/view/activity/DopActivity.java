/*
 * Shows one page of the additional-education program catalog and lets the user page through it,
 * filter it and open an item. onCreate binds the views, attaches the paging, filter and back
 * listeners, then calls loadProgramsCount. The response to that call sets the total and the last
 * page in DopCatalogState and then calls loadPrograms for the current page. The areas and
 * directions lists are fetched only when their cached lists in DopCatalogState are empty. Paging
 * and filter state live in static DopCatalogState fields that the listeners and DopDetailsActivity
 * also use; DopDetailsActivity reads dopPrograms by the position stored on each item view.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapters.BitmapCache;
import app.cache.DopCatalogState;
import app.listeners.DopBackListener;
import app.listeners.DopErrorCallback;
import app.listeners.DopFilterListener;
import app.listeners.DopFirstPageClickListener;
import app.listeners.DopItemsLoadCallback;
import app.listeners.DopLastPageClickListener;
import app.listeners.DopNextPageClickListener;
import app.listeners.DopPrevPageClickListener;
import app.listeners.DopDirsListener;
import app.listeners.DopSubjectsListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import models.DopItem;

import ru.tallerix.mobiled.R;

/**
 * Also acts as the click listener for the item views that fillList adds.
 */
public class DopActivity extends FragmentActivity implements View.OnClickListener {


    //region Inject
    @BindView(R.id.dop_back)
    public ImageView dop_back;
    @BindView(R.id.dop_filter)
    public ImageView dop_filter;

    @BindView(R.id.dopPageTitle)
    public TextView dopPageTitle;

    @BindView(R.id.dopPageBack)
    public RelativeLayout dopPageBack;
    @BindView(R.id.dopPageForward)
    public RelativeLayout dopPageForward;

    @BindView(R.id.dopPageDoubleForward)
    public RelativeLayout dopPageDoubleForward;

    @BindView(R.id.dopPageDoubleBack)
    public RelativeLayout dopPageDoubleBack;

    //endregion
    public static DopActivity instance;
    /**
     * This is the application context, not the activity, and it is used for resources, the
     * inflater and toasts.
     */
    public Context context;
    /**
     * Taken from the shared ApiClient queue and reused by the image loader below.
     */
    public RequestQueue requestQueue;
    /**
     * Backed by a BitmapCache; fillList uses it to load each item's image.
     */
    public ImageLoader imageLoader;
    public LayoutInflater inflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edudop_layout);
        // Binding has to follow setContentView so that the @BindView fields exist before listeners
        // are attached below.
        ButterKnife.bind(this, getWindow().getDecorView());
        context = getApplicationContext();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These fields start as null on a new instance, so the shared queue is always taken from
        // ApiClient here.
        if (requestQueue == null)
            requestQueue = ApiClient.instance.getRequestQueue();
        if (imageLoader == null)
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Shows the page numbers already held in DopCatalogState; the count response refreshes the
        // title later.
        updatePageTitle();
        dopPageForward.setOnClickListener(new DopNextPageClickListener(this));
        dopPageBack.setOnClickListener(new DopPrevPageClickListener(this));
        dopPageDoubleForward.setOnClickListener(new DopLastPageClickListener(this));
        dopPageDoubleBack.setOnClickListener(new DopFirstPageClickListener(this));
        dop_filter.setOnClickListener(new DopFilterListener(this));
        dop_back.setOnClickListener(new DopBackListener(this));
        // Resets paging and asks for the total count; the page itself is loaded only from that
        // response.
        loadProgramsCount();
        // Areas are requested only while the static list is empty, so later openings reuse the
        // cached list. DopSubjectsListener receives this activity to handle the reply.
        if (DopCatalogState.dopAreas.size() == 0) {
            RequestQueue queue = ApiClient.instance.getRequestQueue();
            String url = context.getResources().getString(R.string.dop_areas_url);
            JSONObject jsonObject = new JSONObject();
            // Any exception while filling the body is dropped, and the request is sent with
            // whatever fields were set.
            try {
                jsonObject.put("key_bpl", context.getResources().getString(R.string.key_bpl));
            } catch (Exception e) {
            }
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject, new DopSubjectsListener(this),
                    new DopErrorCallback(this));
            queue.add(jsObjRequest);

        }
        // Directions follow the same fetch-once rule; DopDirsListener is created without an
        // activity reference.
        if (DopCatalogState.dopDirections.size() == 0) {
            String url = context.getResources().getString(R.string.dop_dirs_url);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key_bpl", context.getResources().getString(R.string.key_bpl));
            } catch (Exception e) {
            }
            requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new DopDirsListener(), new DopErrorCallback(this)));
        }
        // Assigned only at the end of onCreate, after the views are bound and the requests are
        // queued.
        instance = this;
    }

    /**
     * Resets the block size to 20 and the page to 0, then sends the direction and area filters to
     * the count endpoint. On reply it derives the last page index, refreshes the title and
     * requests a page.
     */
    public final void loadProgramsCount() {
        DopCatalogState.count = 20;
        DopCatalogState.dopPage = 0;

        RequestQueue queue = ApiClient.instance.getRequestQueue();
        String url = context.getResources().getString(R.string.url_programs_count);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_bpl", context.getResources().getString(R.string.key_bpl));
            // An empty string means no filter, so the key is left out; both filter fields must be
            // non-null for equals to work.
            if (!DopCatalogState.chosenDopDirection.equals("")) {
                jsonObject.put("dir", DopCatalogState.chosenDopDirection);
            }
            if (!DopCatalogState.chosenDopArea.equals("")) {
                jsonObject.put("areaname", DopCatalogState.chosenDopArea);
            }

        } catch (Exception e) {
            Toast t = Toast.makeText(context, "Ошибка запроса:" + e.getMessage(), Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject js = (JSONObject) response;
                try {
                    DopCatalogState.dopTotal = js.getInt("count");
                    // This is the last zero-based page. With 45 items and 20 per page, (45 - 1) /
                    // 20 = 2, so the title reads "из 3". With 0 items, -1 / 20 truncates to 0.
                    DopCatalogState.dopLastPage = (DopCatalogState.dopTotal - 1) / DopCatalogState.count;
                    // When fewer items exist than a page holds, the block size shrinks to the
                    // total; for example, 7 items gives count 7.
                    if (DopCatalogState.dopTotal < DopCatalogState.count)
                        DopCatalogState.count = DopCatalogState.dopTotal;
                    updatePageTitle();
                    // The current page index is passed as the offset argument of loadPrograms.
                    DopActivity.loadPrograms(DopActivity.this, DopCatalogState.count, DopCatalogState.dopPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed count request only shows a toast; no page is loaded, and count and page
                // keep the values reset above.
                volleyError.printStackTrace();
                Toast t = Toast.makeText(context, "Ошибка запроса:" + volleyError.getMessage(), Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });
        // Add the request to the RequestQueue.
        queue.add(jsObjRequest);
    }


    /**
     * Converts the zero-based indices to one-based text; for example, dopPage 0 and dopLastPage 2
     * give "Страница 1 из 3".
     */
    public final void updatePageTitle() {
        String pageTitle = "Страница " + (DopCatalogState.dopPage + 1) + " из " + (DopCatalogState.dopLastPage + 1);
        dopPageTitle.setText(pageTitle);
    }



    /**
     * Appends one inflated dop_item view per entry of DopCatalogState.dopPrograms to dops_list, in
     * list order. It does not clear the list first; loadPrograms does that before each request.
     */
    public static void fillList(DopActivity activity) {
        LinearLayout dopsList = (LinearLayout) activity.findViewById(R.id.dops_list);
        for (int i = 0; i < DopCatalogState.dopPrograms.size(); i++) {
            DopItem dop = DopCatalogState.dopPrograms.get(i);
            // Inflated without a parent, so the LayoutParams built below set its width and margin
            // when it is added.
            View dopItemView = activity.inflater.inflate(R.layout.dop_item, null);
            TextView dopTitle = (TextView) dopItemView.findViewById(R.id.dopTitle);
            dopTitle.setText(Html.fromHtml(dop.title));
            TextView dopInfo = (TextView) dopItemView.findViewById(R.id.dopInfo);
            dopInfo.setText(Html.fromHtml(dop.info));
            TextView dopOrg = (TextView) dopItemView.findViewById(R.id.dopOrg);
            dopOrg.setText(Html.fromHtml(dop.org));
            // A zero payment, plain or wrapped in a paragraph, is replaced with "Бюджет" in the
            // shared item itself, so later fills see the replaced text.
            if (dop.payment.equals("<p>0</p>") || dop.payment.equals("0"))
                dop.payment = "Бюджет";
            TextView dopPayment = (TextView) dopItemView.findViewById(R.id.dopPayment);
            dopPayment.setText(Html.fromHtml(dop.payment));
            // The position stored here is what onClick passes to DopDetailsActivity as the index
            // into dopPrograms.
            dopItemView.setTag(R.string.dopsListPositionTag, i);
            NetworkImageView dopImage = (NetworkImageView) dopItemView.findViewById(R.id.dopImage);
            dopImage.setDefaultImageResId(R.drawable.ic_education);

            // Images are requested only above API level 25; on older devices no URL is set on the
            // view.
            if (android.os.Build.VERSION.SDK_INT > 25)
                dopImage.setImageUrl(activity.context.getResources().getString(R.string.url_dop_images) + dop.image, activity.imageLoader);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int dp = 15;
            // Converts 15 dp to pixels for the gap under each item; for example, this is 30 px at
            // density 2.0.
            int floatDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
            lp.bottomMargin = floatDp;
            dopItemView.setOnClickListener(activity);
            dopsList.addView(dopItemView, lp);
        }
    }

    /**
     * Clears the shown items, then posts a page request with blockSize as "blocksize", offset as
     * "bias" and the active filters. DopItemsLoadCallback receives the reply and DopErrorCallback
     * receives any failure.
     */
    public static void loadPrograms(DopActivity activity, int blockSize, int offset) {
        LinearLayout dopsList = (LinearLayout) activity.findViewById(R.id.dops_list);
        // Because views are removed before sending, the old page disappears while the new one
        // loads.
        dopsList.removeAllViews();
        RequestQueue queue = ApiClient.instance.getRequestQueue();
        String url = activity.context.getResources().getString(R.string.url_programs);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_bpl", activity.context.getResources().getString(R.string.key_bpl));
            jsonObject.put("blocksize", blockSize);
            jsonObject.put("bias", offset);
            if (!DopCatalogState.chosenDopDirection.equals(""))
                jsonObject.put("dir", DopCatalogState.chosenDopDirection);
            if (!DopCatalogState.chosenDopArea.equals(""))
                jsonObject.put("areaname", DopCatalogState.chosenDopArea);
        } catch (Exception e) {
            Toast t = Toast.makeText(activity.context, "Ошибка запроса:" + e.getMessage(), Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject, new DopItemsLoadCallback(activity),
                new DopErrorCallback(activity));
        queue.add(jsObjRequest);
    }

    /**
     * Reacts only to views whose id is linearDopMain. It passes their dopsListPositionTag value,
     * the list position set in fillList, under DopDetailsActivity.DEFAULT_INDEX.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linearDopMain) {
            Intent nextActivity;
            nextActivity = new Intent(DopActivity.this, DopDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(DopDetailsActivity.DEFAULT_INDEX, (Integer) v.getTag(R.string.dopsListPositionTag));
            nextActivity.putExtras(bundle);
            startActivity(nextActivity);
        }
    }

}
