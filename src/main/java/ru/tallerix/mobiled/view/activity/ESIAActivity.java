/*
 * Runs a single-sign-on login inside a full-screen WebView. It opens the login page, keeps every
 * navigation in the same WebView, and checks for the session cookie after each page load. The
 * first time that cookie has a value, it posts the API key and the cookie value to the login
 * endpoint, and EsiaSuccessListener and EsiaErrorListener handle the reply. Going back clears
 * cookies and prunes the cache through AppState before the normal back handling.
 */
package ru.tallerix.mobiled.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppState;
import app.listeners.EsiaErrorListener;
import app.listeners.EsiaSuccessListener;
import app.listeners.ToastHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

import org.json.JSONObject;

import ru.tallerix.mobiled.R;

public class ESIAActivity extends AppCompatActivity {


    public Context context;
    public WebView webView;
    /**
     * Set once the login request has been sent, so later page loads do not send it again; only
     * onCreate resets it.
     */
    public boolean authSent;


    @Override
    public void onBackPressed() {
        // Cookies are cleared before leaving, so a later visit starts without this session's
        // cookies.
        AppState.clearCookies(this);
        AppState.pruneCache(context, 2);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.esia_layout);

        context = getApplicationContext();

        authSent = false;

        View decorView = getWindow().getDecorView();

        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The combined flags also hide the navigation bar and let the layout extend under both
        // bars.
        decorView.setSystemUiVisibility(uiOptions);

        webView = (WebView) findViewById(R.id.esiaWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://" + "school.example" + "/auth/rsaag/redirect-mobile");
        WebViewClient webViewClient = new WebViewClient() {
            // Loading the URL in the same view and returning true keeps every redirect inside this
            // WebView. This overload takes a URL string; the request-based one below covers API 24
            // and up.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url){
                // Cookies for the finished URL arrive as one string such as "a=1; X1_SSO=v=2".
                // Each ';' part is split at its first '=' only, so that example gives sid "v=2".
                // The name is trimmed but the value is not, and a later match overwrites an
                // earlier one.
                CookieManager cookieManager = CookieManager.getInstance();
                String cookies = cookieManager.getCookie(url);
                String sid = "";
                if (cookies != null) {
                    String[] t = cookies.split(";");
                    for( String p : t) {
                        String[] t2 = p.split("=", 2);
                        if(t2.length > 1) {
                            if(t2[0].trim().equals("X1_SSO")) {
                                sid = t2[1];
                            }
                        }
                    }
                }
                // An empty value means there is no session yet; authSent limits the request to the
                // first page load that has one.
                if(!sid.equals("") && (authSent == false)){
                    authSent = true;
                    RequestQueue queue = ApiClient.instance.getRequestQueue();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("api_key", context.getResources().getString(R.string.apikey));
                        jsonObject.put("sid", sid);

                    } catch (Exception e) {
                        // authSent is already true at this point, so a failure while building the
                        // body is not retried on later pages.
                        ToastHelper.show(context, "Ошибка! сервер недоступен!", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        return;
                    }
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                            "https://api.school.example/person-info-api/login", jsonObject, new EsiaSuccessListener(ESIAActivity.this),
                            new EsiaErrorListener(ESIAActivity.this));
                    queue.add(jsObjRequest);
                }
            }
            // Same in-WebView navigation for the request-based callback available from API 24.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }
}
