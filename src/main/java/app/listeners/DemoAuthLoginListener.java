/*
 * Signs in a demo user who has no portal data. One click fills the shared static session fields,
 * saves them to preferences and then replaces the whole task with the main screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.cache.AppState;
import app.cache.UserSession;
import ru.tallerix.mobiled.view.activity.DemoAuth;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;

public class DemoAuthLoginListener implements View.OnClickListener {

    public final DemoAuth activity;

    public DemoAuthLoginListener(DemoAuth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Демонстрационный вход: пользователь без данных портала
        UserSession.fullName = activity.authLogin.getText().toString();
        // Only the typed name comes from the user. Every other field gets a fixed value or is
        // blanked, which overwrites anything left from an earlier account.
        UserSession.name = "empty_user0xFF";
        UserSession.login = "TestUser0xFF";
        UserSession.grade = "";
        UserSession.schoolId = "";
        UserSession.schoolGuid = "";
        UserSession.sex = "";
        UserSession.roleName = "Ученик";
        AppState.session = null;
        AppState.userData = "";
        AppState.schoolName = "";
        // Saving has to follow the assignments above, because saveSession reads these static
        // fields at the moment it is called.
        SelectUserActivity.saveSession(activity.context);

        Intent intent = new Intent(activity, MainActivity.class);
        // Clearing the task means back from the main screen cannot return to this login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
