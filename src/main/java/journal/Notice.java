package journal;

import org.json.JSONObject;

/**
 * Holds one notice's title, text, action and avatar link, plus its raw JSON payload and a
 * new-advice flag. avatarName is accepted but not stored.
 */
public class Notice
{
    public String text;
    public String title;
    public String action = null;
    public JSONObject payload;
    public String avatarUrl;
    public boolean newAdvice = false;

    public Notice(String title, String text, String action, String avatarName, String avatarUrl)
    {
        this.text = text;
        this.title = title;
        this.action = action;
        this.avatarUrl = avatarUrl;
    }
}
