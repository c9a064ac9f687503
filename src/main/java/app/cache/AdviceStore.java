/*
 * Static, process-wide state for subject marks and notices, together with counters, saved flags
 * and a map of cached string lists. The save methods write the current marks or notices JSON to
 * the default SharedPreferences under "prevmarks" and "prevadvices". isInRange compares dd.MM.yyyy
 * strings through DateUtils.parseDate.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import journal.NoticesResponse;
import journal.SubjectMarks;

public class AdviceStore {
    public static SubjectMarks marks = new SubjectMarks();
    public static NoticesResponse advices = new NoticesResponse();
    public static int savedCount = 0;
    public static boolean marksSaved = false;

    public static int advicesCount = 0;
    public static boolean advicesSaved = false;
    public static HashMap<String, ArrayList<String>> cachedLists = new HashMap<>();

    public static void saveAdvices(Context context) {
        SharedPreferences.Editor dpStore = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The whole notices JSON is stored as one string and overwrites any earlier value.
        dpStore.putString("prevadvices", advices.json.toString());
        dpStore.apply();
        dpStore.commit();
    }

    public static void saveMarks(Context context) {
        SharedPreferences.Editor dpStore = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stores the marks response as one JSON string, replacing the previous copy.
        dpStore.putString("prevmarks", marks.response.toString());
        dpStore.apply();
        dpStore.commit();
    }

    /**
     * Both bounds are inclusive: a date equal to the start or the end counts as in range. A string
     * that fails to parse becomes the current date, because parseDate falls back to it.
     */
    public static boolean isInRange(String dateValue, String startDate, String endDate) {
        Date start = DateUtils.parseDate(startDate);
        Date end   = DateUtils.parseDate(endDate);
        Date d     = DateUtils.parseDate(dateValue);
        return (d.after(start) || d.equals(start)) &&
               (d.before(end)  || d.equals(end));
    }
}
