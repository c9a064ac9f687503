package journal;

/**
 * Holds a mark or absence short name with the grade type name LessonDetails assigns.
 */
public class MarkEntry
{
    public String shortName = "";
    public String typeName = "";

    public MarkEntry(String markShortName)
    {
        this.shortName = markShortName;
    }
}
