/*
 * Groups LessonDetails entries in one public, mutable list for callers to fill.
 */
package journal;

import java.util.ArrayList;

public class DayLessons 
{
	public ArrayList<LessonDetails> items = new ArrayList<LessonDetails>();
}
