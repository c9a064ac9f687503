/*
 * Lists every profile found in the stored account data as a button and turns the chosen one into
 * the current session. onCreate parses AppState.userData, adds one button per profile for each
 * school, and wires the back, empty-user and child-registration buttons. A profile tap calls
 * selectProfile, which fills the static UserSession fields, then refresh, which saves them through
 * saveSession and replaces the task with the main screen. saveSession is static and is also called
 * by the demo login listener.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppState;
import app.cache.UserSession;
import app.listeners.AppSendingClickListener;
import app.listeners.SelectUserBackClickListener;
import app.listeners.UserSelectClickListener;
import app.people.PersonProfile;
import app.people.StudentProfile;
import journal.UserProfile;

import ru.tallerix.mobiled.R;

/**
 * Выбор профиля учётной записи (ученик, ребёнок родителя, учитель)
 */
public class SelectUserActivity extends AppCompatActivity {

    /**
     * Set to the application context in onCreate and passed to saveSession.
     */
    public Context context;
    public LinearLayout profilesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_user_layout);

        context = getApplicationContext();
        profilesList = findViewById(R.id.profilesList);

        // Профили учётной записи по каждой школе
        try {
            // Expects a JSON object holding a SCHOOLS array. If parsing fails, the catch skips the
            // remaining profiles, but buttons added before the failure stay in the list.
            JSONArray schools = new JSONObject(AppState.userData).getJSONArray("SCHOOLS");
            for (int i = 0; i < schools.length(); i++) {
                // Both variables are final so the anonymous listener below can capture them, which
                // gives each button its own school and profile.
                final UserProfile userProfile = new UserProfile(schools.getJSONObject(i));
                for (final PersonProfile profile : userProfile.profiles) {
                    Button profileButton = new Button(this);
                    // The first line holds the full name; the second holds the role and the school
                    // name.
                    profileButton.setText(profile.surname + " " + profile.name + " " + profile.secondName + "\n" + profile.roleTitle + ", " + profile.schoolName);
                    profileButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectProfile(userProfile, profile);
                        }
                    });
                    profilesList.addView(profileButton);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These listeners are set after the catch, so they work even when parsing the profiles
        // failed.
        findViewById(R.id.selectUserBack).setOnClickListener(new SelectUserBackClickListener(this));
        findViewById(R.id.emptyUserBtn).setOnClickListener(new UserSelectClickListener(this));
        findViewById(R.id.selectRegisterChildBtn).setOnClickListener(new AppSendingClickListener(this));
    }

    // Выбранный профиль становится текущим пользователем
    public void selectProfile(UserProfile userProfile, PersonProfile profile) {
        UserSession.name = profile.guid;
        UserSession.fullName = profile.surname + " " + profile.name + " " + profile.secondName;
        // AppState.session must be set before a profile is chosen, because a null session throws
        // NullPointerException here.
        UserSession.login = AppState.session.login;
        UserSession.sex = profile.sex;
        // Only student profiles carry a grade; every other profile stores an empty grade.
        UserSession.grade = profile instanceof StudentProfile ? ((StudentProfile) profile).grade.name : "";
        // The school value is stored in its String.valueOf text form.
        UserSession.schoolId = String.valueOf(userProfile.school.value);
        UserSession.schoolGuid = userProfile.school.guid;
        UserSession.roleName = profile.roleTitle;
        AppState.schoolName = profile.schoolName;
        // refresh has to come last, because it saves the fields set above and then finishes this
        // screen.
        refresh();
    }

    // Сохранить сессию и открыть главное окно
    public void refresh() {
        saveSession(context);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Writes ten keys from the static session state into the default preferences. apply updates
     * the in-memory values at once and writes to disk in the background, so a read made right
     * after sees the new values.
     */
    public static void saveSession(Context context) {
        SharedPreferences.Editor dpStore = PreferenceManager.getDefaultSharedPreferences(context).edit();
        dpStore.putString("user_sys_guid", UserSession.name);
        dpStore.putString("user_name", UserSession.fullName);
        dpStore.putString("user_data", AppState.userData);
        dpStore.putString("school", AppState.schoolName);
        dpStore.putString("user_login", UserSession.login);
        dpStore.putString("sex", UserSession.sex);
        dpStore.putString("grade", UserSession.grade);
        dpStore.putString("school_id", UserSession.schoolId);
        dpStore.putString("school_sysguid", UserSession.schoolGuid);
        dpStore.putString("rolename", UserSession.roleName);
        dpStore.apply();
    }
}
