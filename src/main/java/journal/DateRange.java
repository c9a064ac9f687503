/*
 * Pairs start and end date strings that JournalPupil parses as an inclusive range.
 */
package journal;

public class DateRange
{
    public String start = "";
    public String end = "";

    public DateRange(String start, String end)
    {
        this.start = start;
        this.end = end;
    }
}
