/*
 * Builds a school entry directly from its JSON object, copying the PERSON sub-object into a nested
 * name holder.
 */
package journal;

import org.json.JSONException;
import org.json.JSONObject;

import profile.ProfileInfo;

/**
 * Школа учётной записи (элемент SCHOOLS ответа авторизации).
 */
public class School {
    public String name;
    public boolean main;
    public boolean secondary;
    public FullName person = new FullName();
    public ProfileInfo info;

    /**
     * ФИО пользователя в этой школе.
     */
    public static class FullName {
        public String surname;
        public String firstName;
        public String secondName;
    }

    /**
     * Any missing key or wrong type throws JSONException out of the constructor, so no half-built
     * School is returned.
     */
    public School(JSONObject schoolJson) throws JSONException {
        main = schoolJson.getBoolean("MAIN");
        secondary = schoolJson.getBoolean("SECONDARY");
        JSONObject personJson = schoolJson.getJSONObject("PERSON");
        person.surname = personJson.getString("SURNAME");
        person.firstName = personJson.getString("NAME");
        person.secondName = personJson.getString("SECONDNAME");
        name = schoolJson.getString("NAME");
        // ProfileInfo is built from the same school object, not from PERSON.
        info = new ProfileInfo(schoolJson);
    }
}
