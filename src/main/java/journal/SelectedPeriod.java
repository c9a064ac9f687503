/*
 * Describes a chosen period: its dates, name, guid and number, plus a placeholder text for when
 * none is chosen.
 */
package journal;

public class SelectedPeriod
{
    public String placeholder = "Период не выбран";
    public String name = "";
    public String guid = "";
    public String start = "";
    public String end = "";
    public int number = 0;

    /**
     * Only an empty name counts as unset, so a period with dates but no name still counts as
     * unset.
     */
    public boolean isUnset()
    {
        return name.equals("");
    }

    public SelectedPeriod()
    {

    }

    public SelectedPeriod(String dateBegin, String dateEnd, String placeholder, String name, String guid, int number)
    {
        this.start = dateBegin;
        this.end = dateEnd;
        this.placeholder = placeholder;
        this.name = name;
        this.guid = guid;
        this.number = number;
    }
}
