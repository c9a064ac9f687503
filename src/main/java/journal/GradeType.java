/*
 * Holds a grade type's guid, full title and short title; the weight, color and period arguments
 * are accepted but not stored.
 */
package journal;

public class GradeType
{
    public String typeSysGuid;
    public String typeTitle;
    public String typeShortTitle;

    public GradeType(String typeSysGuid, String typeTitle, String typeShortTitle, int weight, String color, boolean period)
    {
        this.typeSysGuid = typeSysGuid;
        this.typeTitle = typeTitle;
        this.typeShortTitle = typeShortTitle;
    }
}
