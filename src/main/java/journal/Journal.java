package journal;

import java.util.ArrayList;
import java.util.Date;

import app.cache.TeacherJournalState;
import app.cache.DateUtils;

/**
 * A journal with its pupils, periods, lesson columns and topics. indexForDate treats courses as
 * sorted by ascending date.
 */
public class Journal
{
    public String name = "";
    public String guid = "";
    public ArrayList<JournalPupil> lessons = new ArrayList<JournalPupil>();
    public ArrayList<SelectedPeriod> periods = new ArrayList<SelectedPeriod>();
    public ArrayList<LessonColumn> courses = new ArrayList<LessonColumn>();
    public ArrayList<LessonTopic> summaries = new ArrayList<LessonTopic>();
    public String note = "";

    // Position right after the course whose date matches the given date or whose interval contains it.
    public int indexForDate(String date)
    {
        // Stays 0 when nothing matches, including an empty list or a date before the first course.
        // With three courses and a date between the second and third, the result is 2.
        int pos = 0;
        Date d = DateUtils.parseDate(date);
        for (int i = 0; i < courses.size(); i++)
        {
            LessonColumn course = courses.get(i);
            // A date equal to a course's name lands after that course, never before it.
            if (course.name.equals(date))
            {
                pos = i + 1;
                break;
            }
            if (i < courses.size() - 1)
            {
                Date next = DateUtils.parseDate(courses.get(i + 1).name);
                Date current = DateUtils.parseDate(course.name);
                if (d.before(next) && d.after(current))
                {
                    pos = i + 1;
                    break;
                }
            }

            // A date later than the last course gives courses.size(), which appends at the end.
            if (i == courses.size() - 1 && d.after(DateUtils.parseDate(course.name)))
            {
                pos = i + 1;
                break;
            }
        }

        return pos;
    }

    // Position of the topic with the given guid, or -1.
    public int findTopicIndex(String guid)
    {
        for (int i = 0; i < summaries.size(); i++)
        {
            // The first match wins when guids repeat.
            if (summaries.get(i).topicSysGuid.equals(guid))
            {
                return i;
            }
        }
        return -1;
    }

    // Position of the grade type with the given guid, or -1.
    public int findGradeTypeIndex(String guid)
    {
        // Searches the shared TeacherJournalState.gradeTypes list, so the index refers to that
        // list and not to this journal.
        for (int i = 0; i < TeacherJournalState.gradeTypes.size(); i++)
        {
            if (TeacherJournalState.gradeTypes.get(i).typeSysGuid.equals(guid))
            {
                return i;
            }
        }
        return -1;
    }

    public boolean isGuidEmpty()
    {
        return guid.equals("");
    }

    public Journal()
    {

    }

    public Journal(String name, String guid)
    {

        this.name = name;
        this.guid = guid;
    }
}
