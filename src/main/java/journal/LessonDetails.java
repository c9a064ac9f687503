/*
 * Turns one lesson's JSON into display fields: subject, teacher, cabinet, topic, homework,
 * previous homework, a time span, a header from lesson number and cabinet, notes, and one list
 * holding marks followed by absences. Most keys are required, and any JSON error is printed and
 * rethrown, so the caller gets an exception instead of a half-filled object. After parsing, fields
 * whose text is "null" are blanked and the header is rebuilt.
 */
package journal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonDetails
{
    public String header;
    public String subjectName;
    public String homework;
    public String previousHomework;
    public String time;
    public ArrayList<MarkEntry> marks = new ArrayList<MarkEntry>();
    public String cabinet;
    public String teacherName;
    public String topic;
    public String lessonNumber;
    public ArrayList<String> notes = new ArrayList<>();

    public LessonDetails(JSONObject lessonJson) throws JSONException
    {

        // Marks collect in a local list first and replace the field only when non-empty, so
        // otherwise the field keeps its empty initial list.
        ArrayList<MarkEntry> marks = new ArrayList<MarkEntry>();
        // Lesson-wide type name used as each mark's default; stays empty when the key is absent or
        // null.
        String gradeTypeName = "";

        try
        {
            String JOURNAL_SYS_GUID = lessonJson.getString("JOURNAL_SYS_GUID");
            String SUBJECT_SYS_GUID = lessonJson.getString("SUBJECT_SYS_GUID");
            subjectName = lessonJson.getString("SUBJECT_NAME");
            String TEACHER_SYS_GUID = lessonJson.getString("TEACHER_SYS_GUID");
            teacherName = lessonJson.getString("TEACHER_NAME");
            cabinet = lessonJson.getString("CABINET_NAME");
            lessonNumber = lessonJson.getString("LESSON_NUMBER");
            // Example: number "3" and cabinet "12" give "3 урок, 12".
            header = lessonNumber + " урок, " + cabinet;
            String lessonDateStr = lessonJson.getString("LESSON_DATE");
            String lessonTimeBegin = lessonJson.getString("LESSON_TIME_BEGIN");
            String lessonTimeEnd = lessonJson.getString("LESSON_TIME_END");
            // Example: "08:30" and "09:15" give "08:30 – 09:15" with an en dash.
            time = lessonTimeBegin + " – " + lessonTimeEnd;
            topic = lessonJson.getString("TOPIC");
            homework = lessonJson.getString("HOMEWORK");
            if (lessonJson.has("GRADE_TYPE_NAME") && !lessonJson.isNull("GRADE_TYPE_NAME"))
            {
                gradeTypeName = lessonJson.getString("GRADE_TYPE_NAME");
            }
            JSONObject prevHomework = null;
            // A HOMEWORK_PREVIOUS value that is not an object is only printed, leaving
            // previousHomework null instead of failing the lesson.
            if (lessonJson.has("HOMEWORK_PREVIOUS") && !lessonJson.isNull("HOMEWORK_PREVIOUS"))
            {

                try
                {
                    prevHomework = lessonJson.getJSONObject("HOMEWORK_PREVIOUS");
                } catch(JSONException ex)
                {
                    ex.printStackTrace();
                }
            }
            if (prevHomework != null)
            {
                // previousHomework does not go through the "null" cleanup below.
                previousHomework = prevHomework.getString("HOMEWORK");
            }

            JSONArray marksJson = lessonJson.getJSONArray("MARKS");
            for (int i = 0; i < marksJson.length(); i++)
            {
                JSONObject markJson = marksJson.getJSONObject(i);
                String markShortName = markJson.getString("SHORT_NAME");
                MarkEntry mark = new MarkEntry(markShortName);
                mark.typeName = gradeTypeName;
                // A mark's own GRADE_TYPE_NAME overrides the lesson default; isNull is also true
                // when the key is missing.
                if (!markJson.isNull("GRADE_TYPE_NAME"))
                {
                    mark.typeName = markJson.getString("GRADE_TYPE_NAME");
                }
                marks.add(mark);
            }

            JSONArray absencesJson = lessonJson.getJSONArray("ABSENCE");
            for (int i = 0; i < absencesJson.length(); i++)
            {
                JSONObject absenceJson = absencesJson.getJSONObject(i);
                String absenceShortName = absenceJson.getString("SHORT_NAME");
                // Absences become entries with an empty type name and follow all marks in the same
                // list.
                MarkEntry absence = new MarkEntry(absenceShortName);
                marks.add(absence);
            }

            JSONArray notesJson = lessonJson.getJSONArray("NOTES");
            for (int i = 0; i < notesJson.length(); i++)
            {
                // Notes go straight into the field, unlike marks, so notes added before a later
                // failure remain on the field.
                String noteText = notesJson.getString(i);
                this.notes.add(noteText);
            }

            if (marks.size() > 0)
            {
                this.marks = marks;
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        // Reached only after a successful parse, since errors are rethrown above. Example: number
        // "null" with cabinet "12" gives header " урок, 12".
        if (lessonNumber.equals("null"))
        {
            lessonNumber = "";
            header = lessonNumber + " урок, " + cabinet;
        }
        // Runs after the number check and uses its cleaned value; this header has no comma, so
        // number "3" gives "3 урок " with a trailing space.
        if (cabinet.equals("null"))
        {
            cabinet = "";
            header = lessonNumber + " урок " + cabinet;
        }
        if (subjectName.equals("null"))
        {
            subjectName = "";
        }
        if (homework.equals("null"))
        {
            homework = "";
        }
        if (teacherName.equals("null"))
        {
            teacherName = "";
        }
        if (topic.equals("null"))
        {
            topic = "";
        }
    }
}
