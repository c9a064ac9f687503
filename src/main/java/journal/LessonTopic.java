/*
 * Holds one topic of a lesson plan: number, text, hours, type name, day and homework. Each text
 * argument equal to "null" is skipped, so its field keeps the empty default, while the numbers are
 * always stored.
 */
package journal;

public class LessonTopic
{
    public String topicSysGuid = "";
    public double topicNumber = 0;
    public String topicText = "";
    public double topicHours = 0;
    public String topicTypeName = "";
    public String topicDay = "";
    public String topicHomework = "";

    /**
     * Every text argument must be non-null, since equals is called on each; typeSysGuid is
     * compared but never stored.
     */
    public LessonTopic(String sysGuid, double topicNumber, String topicText, double topicHours, String typeSysGuid, String topicTypeName, String topicDay, String topicHomework)
    {

        if (!sysGuid.equals("null"))
        {
            this.topicSysGuid = sysGuid;
        }
        this.topicNumber = topicNumber;

        if (!topicText.equals("null"))
        {
            this.topicText = topicText;
        }
        this.topicHours = topicHours;

        typeSysGuid.equals("null");
        if (!topicTypeName.equals("null"))
        {
            this.topicTypeName = topicTypeName;
        }
        if (!topicDay.equals("null"))
        {
            this.topicDay = topicDay;
        }

        if (!topicHomework.equals("null"))
        {
            this.topicHomework = topicHomework;
        }
    }
}
