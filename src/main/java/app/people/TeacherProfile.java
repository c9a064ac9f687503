/*
 * Fills the inherited person fields from a JSON profile, taking the teacher path when
 * participantRole is 1 and the parent path for any other value. Both paths read the nested SCHOOL
 * object into school and copy its name into schoolName; they differ in the role title and in how
 * the middle name is read.
 */
package app.people;

import org.json.JSONException;
import org.json.JSONObject;

import journal.GradeMark;

public class TeacherProfile extends PersonProfile {
    /**
     * Kept from the constructor argument; 1 selects the teacher fields, every other value the
     * parent fields.
     */
    public final int role;
    /**
     * Школа преподавателя/родителя.
     */
    public GradeMark school;

    public TeacherProfile(JSONObject profile, int participantRole) throws JSONException {

        role = participantRole;

        if (role == 1) {
            try {
                guid = profile.getString("SYS_GUID");
                surname = profile.getString("SURNAME");
                sex = profile.has("SEX") ? profile.getString("SEX") : "";
                name = profile.getString("NAME");
                roleTitle = "Учитель";

                // SECONDNAME is optional on this path and defaults to a single space; when
                // SECONDNNAME is present its value replaces it.
                secondName = (profile.has("SECONDNAME")) ? profile.getString("SECONDNAME") : " ";
                if (profile.has("SECONDNNAME"))
                    secondName = profile.getString("SECONDNNAME");

                GradeMark s = new GradeMark(profile.getJSONObject("SCHOOL"), 1);
                // Both cases assign the same object, so school is set for every role.
                switch (role) {
                    case 0:
                        school = s;
                        break;
                    default:
                        school = s;
                        break;
                }

                // Case 0 falls through to default; either way schoolName comes from the school
                // just assigned.
                switch (role) {
                    case 0:
                        schoolName = school.name;
                    default:
                        schoolName = school.name;
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
                throw ex;
            }

        }

        else {
            try {
                guid = profile.getString("SYS_GUID");
                surname = profile.getString("SURNAME");
                name = profile.getString("NAME");
                // Unlike the teacher path, SECONDNAME is required here.
                secondName = profile.getString("SECONDNAME");
                sex = profile.has("SEX") ? profile.getString("SEX") : "";
                roleTitle = "Родитель";

                GradeMark s = new GradeMark(profile.getJSONObject("SCHOOL"), 1);
                switch (role) {
                    case 0:
                        school = s;
                        break;
                    default:
                        school = s;
                        break;
                }

                switch (role) {
                    case 0:
                        schoolName = school.name;
                        break;
                    default:
                        schoolName = school.name;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }
}
