package journal;

public class LessonTopic
{
    public String name = "";
    public double average = 0;
    public String type = "";
    public double weight = 0;
    public String date = "";
    public String comment = "";
    public String author = "";

    public LessonTopic(String sysGuid, double average, String periodMarkGuid, double count, String sysDate, String date, String comment, String author)
    {

        if (!sysGuid.equals("null"))
        {
            this.name = sysGuid;
        }
        this.average = average;

        if (!periodMarkGuid.equals("null"))
        {
            this.type = periodMarkGuid;
        }
        this.weight = count;

        sysDate.equals("null");
        if (!date.equals("null"))
        {
            this.date = date;
        }
        if (!comment.equals("null"))
        {
            this.comment = comment;
        }

        if (!author.equals("null"))
        {
            this.author = author;
        }
    }
}
