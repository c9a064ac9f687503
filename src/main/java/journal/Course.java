package journal;

import java.util.ArrayList;

public class Course
{
    public String guid = "";
    public String name = "";
    public String code = "";
    public String shortName = "";
    public String fullName = "";
    public boolean active = true;
    public ArrayList<Discipline> disciplines = new ArrayList<Discipline>();

    public Discipline findDiscipline(String guid)
    {
        Discipline targetDiscipline = null;
        for (Discipline d : disciplines)
        {
            if (guid.equals(d.guid))
            {
                return d;
            }
        }
        return targetDiscipline;
    }

    public Course()
    {

    }

    public Course(String guid, String name, String shortName, String code, String fullName, boolean active, boolean visible, ArrayList<Discipline> disciplines)
    {
        this.guid = guid;
        this.name = name;
        this.shortName = shortName;
        this.fullName = fullName;
        this.active = active;
        this.disciplines = disciplines;
        this.code = code;
    }
}
