/*
 * Holds one lesson slot of a day: begin and end times, slot number and the lessons in it. The guid
 * argument is not kept.
 */
package journal;

import java.util.ArrayList;

public class LessonTime
{
    public String beginTime = "";
    public String endTime = "";
    public int number = 0;
    public ArrayList<Lesson> lessons = new ArrayList<Lesson>();

    public LessonTime()
    {

    }

    public LessonTime(String guid, String beginTime, String endTime, int number, ArrayList<Lesson> lessons)
    {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.number = number;
        this.lessons = lessons;
    }

}
