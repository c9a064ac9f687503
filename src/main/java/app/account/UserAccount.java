/*
 * Builds a user account from a JSON object: reads the login, name parts and email, then turns each
 * entry of the SCHOOLS array into a School, kept in array order, and sets flags for main and
 * secondary schools. A JSON error is printed and swallowed, so fields read before it keep their
 * values and the rest stay at defaults.
 */
package app.account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import journal.School;

public class UserAccount {
    public String login;
    public String surname;
    public String firstName;
    public String secondName;
    public String email;
    public boolean hasMainSchool = false;
    public boolean hasSecondarySchool = false;

    /**
     * Filled by the constructor in array order; stays empty when SCHOOLS is an empty array.
     */
    public ArrayList<School> schools = new ArrayList<>();

    public UserAccount(JSONObject jsonAcc) {
        try {
            login = jsonAcc.getString("LOGIN");
            surname = jsonAcc.getString("SURNAME");
            firstName = jsonAcc.getString("NAME");
            secondName = jsonAcc.getString("SECONDNAME");
            email = jsonAcc.getString("EMAIL");
            jsonAcc.optString("CONFIRMATION");
            jsonAcc.optString("CONFIRM_EXPIRATION");
            jsonAcc.optString("SESSION_ID");
            JSONArray jsonSchools = jsonAcc.getJSONArray("SCHOOLS");
            for (int i = 0; i < jsonSchools.length(); i++) {
                JSONObject schoolJson = jsonSchools.getJSONObject(i);
                School school = new School(schoolJson);
                schools.add(school);
                // A main school's person name overrides the account-level name; if several schools
                // are main, the last one in the array wins.
                if (school.main) {
                    hasMainSchool = true;
                    this.surname = school.person.surname;
                    this.firstName = school.person.firstName;
                    this.secondName = school.person.secondName;
                }
                if (school.secondary) {
                    hasSecondarySchool = true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
