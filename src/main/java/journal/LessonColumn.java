/*
 * Represents a journal column with its names, an active flag and the pupil cells it holds, looked
 * up by pupil guid.
 */
package journal;

import java.util.ArrayList;

public class LessonColumn
{
    public String guid = "";
    public String name = "";
    public String code = "";
    public String shortName = "";
    public String fullName = "";
    public boolean active = true;
    public ArrayList<PupilCell> pupilCells = new ArrayList<PupilCell>();

    /**
     * Linear search returning the first cell whose guid equals the argument, or null when none
     * does; the argument must be non-null since equals is called on it.
     */
    public PupilCell findPupilCell(String guid)
    {
        PupilCell targetPupilCell = null;
        for (PupilCell d : pupilCells)
        {
            if (guid.equals(d.guid))
            {
                return d;
            }
        }
        return targetPupilCell;
    }

    public LessonColumn()
    {

    }

    /**
     * The visible argument is not stored, and the cell list is kept by reference.
     */
    public LessonColumn(String guid, String name, String shortName, String code, String fullName, boolean active, boolean visible, ArrayList<PupilCell> pupilCells)
    {
        this.guid = guid;
        this.name = name;
        this.shortName = shortName;
        this.fullName = fullName;
        this.active = active;
        this.pupilCells = pupilCells;
        this.code = code;
    }
}
