/*
 * Switches the session to the user picked on the selection screen. It builds the full name from
 * the stored account and resets the session fields with a fixed name and the role string "Ученик".
 * It then clears the auth token and refreshes the screen.
 */
package app.listeners;

import android.view.View;

import app.account.UserAccount;
import app.cache.AppState;
import app.cache.UserSession;
import ru.tallerix.mobiled.view.activity.SelectUserActivity;

public class UserSelectClickListener implements View.OnClickListener{

    public final SelectUserActivity activity;

    @Override
    public void onClick(View view) {
        final UserAccount session = AppState.session;

        String secondName = session.secondName;
        String firstName = session.firstName;
        String surname = session.surname;

        // A name part stored as the text "null" is shown as empty.
        if(session.secondName.equals("null"))
            secondName = "";

        if(session.firstName.equals("null"))
            firstName = "";

        if(session.surname.equals("null"))
            surname = "";

        // The parts are always joined with single spaces, so surname "A", first name "null" and
        // second name "B" give "A  B" with two spaces.
        UserSession.fullName = surname + ' ' + firstName + ' ' + secondName;

        UserSession.name = "empty_user0xFF";
        UserSession.login = "";
        UserSession.grade = "";
        UserSession.schoolGuid = "";
        UserSession.sex = "";
        UserSession.roleName = "Ученик";

        AppState.authToken = "";
        activity.refresh();
    }

    public UserSelectClickListener(SelectUserActivity activity) {
        this.activity = activity;
    }
}
