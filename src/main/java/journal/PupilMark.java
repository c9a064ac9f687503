/*
 * Mutable holder for one mark: its value, weight (default 1.0), dates, new flag and source JSON.
 */
package journal;

import org.json.JSONObject;

public class PupilMark
{
	public int value;
	public double weight = 1.0;
	public String date;
	public String shortDate;
	public String shortName;
	public boolean isNew = false;
	public JSONObject json;

	public PupilMark() { }
}
