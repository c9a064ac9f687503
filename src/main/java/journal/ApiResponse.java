/*
 * Wraps a server reply made of a message, a success flag and a data payload. When success is true,
 * parse turns the data object into a UserAccount and also stores its raw JSON text in
 * AppState.userData. hasData then reports whether that account's first school has a name.
 */
package journal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserAccount;
import app.cache.AppState;

public class ApiResponse {

    public String message;

    public boolean success;

    public Object data;

    /**
     * The default payload is an empty list rather than a UserAccount, so hasData returns false
     * until a successful parse.
     */
    public ApiResponse()
    {
        this.data = new ArrayList<>();
    }

    public boolean hasData()
    {
        if (this.data instanceof UserAccount)
        {
            // An account with no schools counts as empty; otherwise only the first school's name
            // decides.
            if (((UserAccount) this.data).schools.size() == 0)
            {
                return false;
            }
            return ((UserAccount) this.data).schools.get(0).name != null;
        }
        return false;
    }

    /**
     * Unlike the no-argument constructor, data starts null here and stays null if success is false
     * or parsing fails.
     */
    public ApiResponse(JSONObject object)
    {
        parse(object);
    }

    public void parse(JSONObject object)
    {

        try
        {
            this.message = object.getString("message");
            // The system value is not kept, but a missing key still aborts before success is read.
            boolean isSystem = object.getBoolean("system");
            this.success = object.getBoolean("success");


            if (this.success)
            {
                JSONObject data = object.getJSONObject("data");

                this.data = new UserAccount(data);

                // The shared copy is written only after the UserAccount was built from the same
                // object.
                AppState.userData = data.toString();

            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
