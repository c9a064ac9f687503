/*
 * Turns a schedule reply into days, each with its lesson slots, each slot with its lessons and
 * each lesson with its classes, using nested loops over the data array in that order. Parsing
 * happens only when success is true. Days with no slots are dropped. A JSON error is printed and
 * parsing stops, keeping the days already added, so the caller gets a partial schedule rather than
 * an exception.
 */
package journal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleResponse
{
    public ArrayList<ScheduleDay> days = new ArrayList<ScheduleDay>();

    /**
     * An empty schedule with no days.
     */
    public ScheduleResponse()
    {

    }

    public ScheduleResponse(JSONObject scheduleResponseData)
    {
        try
        {
            // message and system are required keys even though their values go unused: a missing
            // one aborts before any day is read.
            String message = scheduleResponseData.getString("message");
            boolean isSystem = scheduleResponseData.getBoolean("system");
            boolean isSuccess = scheduleResponseData.getBoolean("success");
            if (isSuccess)
            {
                JSONArray lessonsTimesDays = scheduleResponseData.getJSONArray("data");
                days.clear();
                for (int dayIndex = 0; dayIndex < lessonsTimesDays.length(); dayIndex++)
                {
                    JSONObject lessonTimesDay = lessonsTimesDays.getJSONObject(dayIndex);
                    String dayGuid = lessonTimesDay.getString("SYS_GUID");
                    String name = lessonTimesDay.getString("NAME");
                    JSONArray lessonsTimes = lessonTimesDay.getJSONArray("LESSON_TIMES");
                    // Slots are collected in a local list, so a failure inside a day aborts before
                    // that day is added and days holds only fully parsed days.
                    ArrayList<LessonTime> lessonTimeDayTimes = new ArrayList<LessonTime>();
                    for (int lessonTimeIndex = 0; lessonTimeIndex < lessonsTimes.length(); lessonTimeIndex++)
                    {
                        JSONObject lessonTime = lessonsTimes.getJSONObject(lessonTimeIndex);
                        String lessonTimeGuid = lessonTime.getString("SYS_GUID");
                        String beginTime = lessonTime.getString("TIME_BEGIN");
                        String endTime = lessonTime.getString("TIME_END");
                        int number = lessonTime.getInt("NUMBER");
                        JSONArray lessonsJson = lessonTime.getJSONArray("LESSONS");
                        ArrayList<Lesson> lessons = new ArrayList<Lesson>();
                        for (int lessonIndex = 0; lessonIndex < lessonsJson.length(); lessonIndex++)
                        {
                            JSONObject lessonJson = lessonsJson.getJSONObject(lessonIndex);
                            String lessonGuid = lessonJson.getString("LESSON_SYS_GUID");
                            String journalGuid = lessonJson.getString("JOURNAL_SYS_GUID");
                            String journalName = lessonJson.getString("JOURNAL_NAME");
                            String subjectName = lessonJson.getString("SUBJECT_NAME");

                            // Teacher and journal values are passed on, though Lesson keeps only
                            // subject, cabinet and classes; each key is still required.
                            String teacherGuid = lessonJson.getString("TEACHER_SYS_GUID");
                            String teacherName = lessonJson.getString("TEACHER_NAME");
                            String teacherSecondName = lessonJson.getString("TEACHER_SECONDNAME");
                            String teacherSurname = lessonJson.getString("TEACHER_SURNAME");
                            String cabinetName = lessonJson.getString("CABINET_NAME");

                            // Classes come from GRADES; an empty array gives a lesson with no
                            // classes, which is still added.
                            JSONArray classesJson = lessonJson.getJSONArray("GRADES");
                            ArrayList<SchoolClass> classes = new ArrayList<SchoolClass>();
                            for (int j = 0; j < classesJson.length(); j++)
                            {
                                JSONObject classObject = classesJson.getJSONObject(j);
                                String clasName = classObject.getString("NAME");
                                String classGuid = classObject.getString("SYS_GUID");
                                SchoolClass schoolClass = new SchoolClass(classGuid, clasName);
                                classes.add(schoolClass);
                            }
                            Lesson lesson = new Lesson(lessonGuid, journalGuid, journalName, subjectName, teacherGuid, teacherName, teacherSecondName, teacherSurname, cabinetName, classes);
                            lessons.add(lesson);
                        }

                        // Slots are kept even with no lessons; only the day-level check below
                        // drops empty entries.
                        LessonTime lessonTimeJM = new LessonTime(lessonTimeGuid, beginTime, endTime, number, lessons);
                        lessonTimeDayTimes.add(lessonTimeJM);
                    }
                    // Example: a day whose LESSON_TIMES is empty is skipped, while a day with one
                    // slot holding zero lessons is kept.
                    if (lessonTimeDayTimes.size() > 0)
                    {
                        ScheduleDay day = new ScheduleDay(dayGuid, name, lessonTimeDayTimes);
                        days.add(day);
                    }
                }
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
