/*
 * Fills the inherited person fields from a pupil's JSON profile and builds the pupil's class from
 * the nested GRADE object, whose SCHOOL object becomes both the class's school and the profile's
 * schoolName. Any JSONException is printed and rethrown.
 */
package app.people;

import org.json.JSONException;
import org.json.JSONObject;

import core.PupilClass;
import journal.GradeMark;

public class StudentProfile extends PersonProfile {
    /**
     * Класс ученика.
     */
    public PupilClass grade;

    public StudentProfile(JSONObject profile) throws JSONException {
        try {
            guid = profile.getString("SYS_GUID");
            surname = profile.getString("SURNAME");
            name = profile.getString("NAME");
            secondName = profile.getString("SECONDNAME");
            // SEX is optional and defaults to an empty string; every other key read here is
            // required.
            sex = profile.has("SEX") ? profile.getString("SEX") : "";

            PupilClass g = new PupilClass(1);
            JSONObject gr = profile.getJSONObject("GRADE");
            g.guid = gr.getString("SYS_GUID");
            g.name = gr.getString("NAME");

            GradeMark s = new GradeMark(gr.getJSONObject("SCHOOL"), 1);
            g.school = s;
            grade = g;
            schoolName = s.name;
            roleTitle = "Ученик";
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
}
