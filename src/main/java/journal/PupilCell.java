/*
 * Holds one pupil's cell in a lesson column: guid, visibility, info mark and mark type.
 */
package journal;

import java.util.ArrayList;

public class PupilCell
{
    public Mark info;
    public String guid = "";
    public boolean visible = false;
    public ArrayList<Mark> marks = new ArrayList<Mark>();
    public String markType = "";

    /**
     * Returns a new one-element list holding a copy of info whose comment is markType; info must
     * be set first.
     */
    public ArrayList<Mark> buildMarks()
    {
        Mark mark = new Mark();
        mark.comment = markType;
        mark.longName = info.longName;
        mark.shortName = info.shortName;
        mark.guid = info.guid;
        ArrayList<Mark> marks = new ArrayList<>();
        marks.add(mark);
        return marks;
    }

    public PupilCell(String guid, boolean visible)
    {
        this.guid = guid;
        this.visible = visible;
    }
}
