/*
 * Holds one day's name and its lesson slots in the order ScheduleResponse parsed them; the guid
 * argument is not kept.
 */
package journal;

import java.util.ArrayList;

public class ScheduleDay
{
    public String name = "";
    public ArrayList<LessonTime> lessonSlots = new ArrayList<LessonTime>();

    public ScheduleDay()
    {

    }

    public ScheduleDay(String guid, String name, ArrayList<LessonTime> lessonSlots)
    {
        this.name = name;
        this.lessonSlots = lessonSlots;
    }

}
