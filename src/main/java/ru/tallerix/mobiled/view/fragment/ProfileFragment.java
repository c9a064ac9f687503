/*
 * Shows the signed-in user's profile from the shared session and app state, and wires the logout
 * and profile-change buttons. Accounts with a main school also get the buttons for sending
 * applications and viewing sent ones. loadSentApps fetches the sent applications into
 * AppState.sentApplications, both as a prefetch when the view is built and on demand. Server
 * replies and failures arrive on Volley callbacks and are reported with toasts.
 */
package ru.tallerix.mobiled.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.LogoutClickListener;
import app.ui.ChangeProfileClickListener;
import app.ui.AppSendingClickListener;
import app.ui.SentAppsClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.SentAppsActivity;

import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;
import com.android.volley.toolbox.JsonObjectRequest;

import app.people.SentApplication;
import app.cache.UserSession;
import app.cache.AppState;
import app.account.UserAccount;

public class ProfileFragment extends Fragment {
    @BindView(R.id.logoutBtn)
    public Button logoutBtn;
    @BindView(R.id.profileDetailImage)
    public ImageView profileImage;
    @BindView(R.id.changeProfileBtn)
    public Button changeProfBtn;
    @BindView(R.id.userTitle)
    public TextView userTitle;
    @BindView(R.id.profileSchool)
    public TextView schoolText;
    @BindView(R.id.registerChildBtn)
    public Button registerButton;
    @BindView(R.id.sentApplicationsBtn)
    public Button sentAppsBtn;

    /**
     * Set only in onCreateView. loadSentApps reads resources and shows toasts through it, so that
     * method must not run before the view exists.
     */
    public Context appContext;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.profile_layout, viewGroup, false);
        ButterKnife.bind(this, view);
        userTitle.setText(UserSession.fullName);
        schoolText.setText(AppState.schoolName + "\n" + UserSession.grade);
        // The female icon is used only when UserSession.sex equals exactly this letter; any other
        // value keeps the layout's default image.
        if (UserSession.sex.equals("Ж")) {
            profileImage.setBackgroundResource(R.drawable.ic_user_female);
        }
        appContext = getContext();
        logoutBtn.setOnClickListener(new LogoutClickListener(this));
        changeProfBtn.setOnClickListener(new ChangeProfileClickListener(this));
        UserAccount user = AppState.session;
        // The application buttons are enabled, shown and given listeners only for a present
        // session with a main school and a login other than this fixed one. Otherwise they keep
        // the state the layout gives them.
        if (user != null && user.hasMainSchool && !UserSession.login.equals("TestUser0xFF")) {
            registerButton.setEnabled(true);
            registerButton.setVisibility(View.VISIBLE);
            sentAppsBtn.setEnabled(true);
            sentAppsBtn.setVisibility(View.VISIBLE);
            registerButton.setOnClickListener(new AppSendingClickListener(this));
            sentAppsBtn.setOnClickListener(new SentAppsClickListener(this));
        }
        // Prefetches without opening any screen. After one successful load the flag stops later
        // views from loading again.
        if (!AppState.sentAppsLoaded && user != null) {
            loadSentApps(false);
        }
        return view;
    }

    /**
     * Posts the api key and the session login, sent under the key snils, to the sent-applications
     * URL. With showActivity true, a successful load is followed by opening the sent-applications
     * screen.
     */
    public void loadSentApps(boolean showActivity) {
        RequestQueue loader = ApiClient.instance.getRequestQueue();
        String url = appContext.getResources().getString(R.string.sent_apps_url_oren);
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("api_key", getContext().getResources().getString(R.string.apikey));
            jsonRequest.put("snils", AppState.session.login);
        } catch (Exception ignored) {

        }
        loader.add(new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener() {
            @Override
            public void onResponse(Object responseObject) {
                String message = "";
                JSONObject response = (JSONObject) responseObject;
                try {
                    message = response.getString("message");
                    // The value is unused, but a missing or non-boolean system field still throws
                    // and ends in the error toast.
                    response.getBoolean("system");
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONArray dataInfo = response.getJSONArray("data");
                        // The list is cleared only after success is confirmed, so a refused
                        // response keeps the applications loaded earlier.
                        AppState.sentApplications.clear();
                        for (int i = 0; i < dataInfo.length(); i++) {
                            JSONObject appObj = dataInfo.getJSONObject(i);
                            SentApplication app = new SentApplication(appObj);
                            AppState.sentApplications.add(app);
                        }
                        AppState.sentAppsLoaded = true;
                    } else {
                        // Turning a false success into a JSONException sends it down the same path
                        // as malformed JSON, so the toast shows the server's message. The message
                        // is empty if parsing failed before it was read.
                        throw new JSONException(message);
                    }
                } catch (JSONException e) {
                    Toast toast = Toast.makeText(appContext, "Ошибка:" + message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // isAdded stops startActivity from running on a fragment that was detached before
                // the response arrived.
                if (showActivity && AppState.sentAppsLoaded && isAdded()) {
                    Intent newAppIntent = new Intent(getActivity(), SentAppsActivity.class);
                    startActivity(newAppIntent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError erObj) {
                // Network and HTTP failures end here instead of in onResponse, so the list and the
                // loaded flag stay unchanged.
                erObj.printStackTrace();
                Toast toast = Toast.makeText(appContext, "Ошибка запроса:" + erObj, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }));
    }
}
