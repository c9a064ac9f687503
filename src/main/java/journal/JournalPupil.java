/*
 * Describes a pupil in a journal together with the date ranges in which the pupil belongs to it,
 * and tests a date against those ranges.
 */
package journal;

import java.util.ArrayList;
import java.util.Date;

import app.cache.DateUtils;

public class JournalPupil
{
    public String guid = "";
    public String name = "";
    public String code = "";
    public String kind = "";
    public ArrayList<DateRange> ranges = new ArrayList<DateRange>();

    /**
     * Returns true when the date lies in at least one range, bounds included, since only strictly
     * before start or after end counts as outside; with no ranges it returns false. Example:
     * ranges 1–10 and 20–30 reject 15, and 10 matches the first.
     */
    public boolean isDateInRange(String dateStr)
    {
        boolean rangeContainsDate = false;
        for (DateRange dateRange : ranges)
        {
            Date start = DateUtils.parseDate(dateRange.start);
            Date end = DateUtils.parseDate(dateRange.end);
            Date d = DateUtils.parseDate(dateStr);
            if (d.before(start) || d.after(end))
            {
                rangeContainsDate = rangeContainsDate || false;
            } else
            {
                rangeContainsDate = rangeContainsDate || true;
            }
        }
        return rangeContainsDate;
    }

    public JournalPupil(String guid, String name, String code, String kind, ArrayList<DateRange> ranges)
    {
        this.guid = guid;
        this.name = name;
        this.kind = kind;
        this.code = code;
        // The list is stored as passed, not copied, so later changes by the caller show here.
        this.ranges = ranges;
    }
}
