/*
 * Holds one subject's identifiers and marks, and turns the marks into a weighted average string.
 */
package journal;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Subject
{
	public String subjectName;
	public String average;
	public String subjectGuid;
	public String journalGuid;

	public ArrayList<PupilMark> marks = new ArrayList<PupilMark>();

	public String weightedAverage()
	{
		double sum = 0;
		double weight = 0;

		String result;

		for (PupilMark aMarks : marks)
		{
			sum += aMarks.value * aMarks.weight;
			weight += (aMarks.weight);
		}

		if (marks.size() > 0)
		{
			// Example: marks 5 (weight 2) and 3 (weight 1) give 13/3 = 4.333…, rounded half-up to
			// 4.33. A zero total weight yields "0.0", as does an empty list.
			BigDecimal bd_avg = new BigDecimal(Double.toString(weight == 0 ? 0 : sum / weight));
			bd_avg = bd_avg.setScale(2, BigDecimal.ROUND_HALF_UP);
			result = Double.valueOf(bd_avg.doubleValue()).toString();
		}
		else
		{
			result = "0.0";
		}

		return result;
	}

}
