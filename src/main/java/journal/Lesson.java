/*
 * Holds one scheduled lesson as ScheduleResponse builds it: subject, cabinet and attending
 * classes. The full constructor accepts lesson, journal and teacher details but keeps only those
 * three.
 */
package journal;

import java.util.ArrayList;

public class Lesson
{
    public String subjectName = "";
    public String cabinet = "";
    public ArrayList<SchoolClass> classes = new ArrayList<SchoolClass>();

    public Lesson()
    {

    }

    public Lesson(String lessonGuid, String journalGuid, String journalName, String subjectName, String teacherGuid, String teacherName, String teacherSecondName, String teacherSurname, String cabinetName, ArrayList<SchoolClass> classes)
    {
        this.subjectName = subjectName;
        this.cabinet = cabinetName;
        this.classes = classes;
    }
}
