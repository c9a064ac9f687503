/*
 * Pairs a period label with its mark text, where the value "-1" is shown as empty.
 */
package journal;

public class PeriodMark
{
    public String label;
    public String value;

    public PeriodMark(String label, String value)
    {
        this.label = label;
        if(value.equals("-1"))
        {
            this.value = "";
        }
        else
        {
            this.value = value;
        }
    }
}
