/*
 * Holds a class name; the guid passed with it is not kept.
 */
package journal;

public class SchoolClass
{
    public String name = "";

    public SchoolClass()
    {

    }

    public SchoolClass(String guid, String name)
    {
        this.name = name;
    }
}
