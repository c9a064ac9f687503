package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import app.account.UserAccount;
import journal.ApiResponse;
import profile.ProfileInfo;

/**
 * Static container that holds the current user's session data.
 */
public class UserSession {

    public static ApiResponse result;

    public static String guid = "";

    public static String name = "";

    public static String data = "";

    public static String school = "";

    public static String login = "";

    public static String sex = "";

    public static String grade = "";

    public static String schoolId = "";

    public static String schoolGuid = "";

    public static String roleName = "";

    public static String pda = "";

    public static String fullName = "";

    public static String chatwootSourceId = "";

    /** Id of the last advertisement shown (pref "advertisement"). */
    public static String shownAdvertisementId = "";

    /**
     * Parses a JSON response into the session fields.
     * The user fields are set only when the response succeeded and has data.
     */
    public static void parseUser(JSONObject resp) {
        // result always holds the latest response. On failure, name and school keep their earlier
        // values.
        result = new ApiResponse(resp);
        if (result.success && result.hasData()) {
            // Only the first school is read, and at least one must be present.
            name   = ((UserAccount) result.data).schools.get(0).info.name;
            ProfileInfo info = ((UserAccount) result.data).schools.get(0).info;
            // Parts are joined with single spaces, and a null part appears as the text "null".
            school = info.title + " " + info.number + " " + info.place;
        }
    }

    /**
     * Clears the persisted session preferences.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor dpStore = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Keys are blanked to "" rather than removed, the "advertisement" preference is left as it
        // is, and the static fields keep their values.
        dpStore.putString("user_sys_guid", "");
        dpStore.putString("user_name", "");
        dpStore.putString("user_data", "");
        dpStore.putString("school", "");
        dpStore.putString("user_login", "");
        dpStore.putString("sex", "");
        dpStore.putString("grade", "");
        dpStore.putString("school_id", "");
        dpStore.putString("school_sysguid", "");
        dpStore.putString("rolename", "");
        dpStore.putString("user_pda", "");
        dpStore.apply();
        dpStore.commit();
    }
}
