/*
 * Parses a notices reply into Notice objects and keeps each notice's own JSON as its payload, with
 * NEW_ADVICE always present. When success is true it also keeps the whole reply in json. Each
 * notice marked new raises the shared AdviceStore.advicesCount. clearNewFlags later resets both
 * the flag and the payload key.
 */
package journal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AdviceStore;

public class NoticesResponse
{
    public boolean success;
    public ArrayList<Notice> notices = new ArrayList<Notice>();
    public JSONObject json = new JSONObject();

    public NoticesResponse()
    {

    }

    /**
     * Payloads are the same objects held inside json's data array, so writing false here changes
     * json too.
     */
    public void clearNewFlags()
    {
        for (Notice notice : notices)
        {
            notice.newAdvice = false;
            JSONObject payload = notice.payload;
            try
            {
                // put returns the same object, so the reassignment keeps the reference.
                payload = payload.put("NEW_ADVICE", false);
                notice.payload = payload;
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Errors are printed and rethrown, and notices parsed before the failure have already raised
     * the shared counter.
     */
    public NoticesResponse(JSONObject noticesResponseData) throws JSONException
    {
        try
        {
            String message = noticesResponseData.getString("message");
            boolean isSystem = noticesResponseData.getBoolean("system");
            success = noticesResponseData.getBoolean("success");
            notices.clear();
            if (success)
            {
                JSONArray noticesJson = noticesResponseData.getJSONArray("data");
                for (int i = 0; i < noticesJson.length(); i++)
                {
                    JSONObject noticeJson = noticesJson.getJSONObject(i);
                    String title = noticeJson.getString("title");
                    String text = noticeJson.getString("text");
                    String action = noticeJson.getString("action");
                    String avatarName = "";
                    String avatarUrl = "";
                    // Avatar fields are read only when both keys exist; otherwise both stay empty.
                    if (noticeJson.has("avatar_name") && noticeJson.has("avatar_url"))
                    {
                        avatarName = noticeJson.getString("avatar_name");
                        avatarUrl = noticeJson.getString("avatar_url");
                    }
                    Notice notice = new Notice(title, text, action, avatarName, avatarUrl);
                    if (noticeJson.has("NEW_ADVICE"))
                    {
                        notice.newAdvice = noticeJson.getBoolean("NEW_ADVICE");
                        // Writing back the value just read leaves the payload unchanged, and it is
                        // the notice's own object inside the reply, not a copy.
                        notice.payload = noticeJson.put("NEW_ADVICE", notice.newAdvice);
                        if (notice.newAdvice)
                        {
                            // The counter is static and only incremented here, so parsing the same
                            // reply twice counts its new notices twice.
                            AdviceStore.advicesCount++;
                        }
                    }
                    else
                    {
                        // Adding the key with false ensures every payload carries NEW_ADVICE.
                        notice.payload = noticeJson.put("NEW_ADVICE", false);
                    }
                    notices.add(notice);
                }
                // Stored only after every notice has been parsed, so json stays an empty object on
                // failure or when success is false.
                this.json = noticesResponseData;
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
}
