/*
 * Pairs a lesson number key with its display value.
 */
package journal;

public class LessonNumber
{
    public String key = "";
    public String value = "";

    public LessonNumber(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
