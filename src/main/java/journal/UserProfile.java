/*
 * Reads a user response by first collecting ROLES, then building matching profiles for each role
 * into profiles and the role-specific fields. A participant role adds the PARTICIPANT profile and
 * a teacher role adds a TeacherProfile. A parent role adds the PARENT profile plus each
 * USER_PARTICIPANTS entry as a child. A JSONException ends parsing and keeps whatever was filled
 * before it.
 */
package journal;

import java.util.ArrayList;

import app.people.PersonProfile;
import app.people.StudentProfile;
import app.people.TeacherProfile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile 
{
	public ArrayList<String> roles = new ArrayList<String>();
	public ArrayList<StudentProfile> children = new ArrayList<StudentProfile>();
	public GradeMark school; 
	public StudentProfile participant;
	public TeacherProfile parent;
	public ArrayList<PersonProfile> profiles = new ArrayList<PersonProfile>();
	public boolean isParent = false;
	public boolean isParticipant = false;
	
	public UserProfile(JSONObject response)
	{
		try 
		{
			JSONArray roleArray = response.getJSONArray("ROLES");
			String currentRole;
			
			for (int i = 0; i < roleArray.length(); i++)
			{
				currentRole = roleArray.getString(i);
				roles.add(currentRole);
				
				// Both spellings count as the parent role, here and again in the loop below.
				if (currentRole.equals("parents") || currentRole.equals("parent"))
				{
					isParent = true;
				}
			}
			
			// SCHOOL is required, and a missing one throws before any profile is built.
			school = new GradeMark(response.getJSONObject("SCHOOL"), 1);
			StudentProfile currentParticipant; // могут быть многодетные родители
			
			// Profiles are built once per role entry, so a role listed twice adds its profiles
			// twice.
			for (int i = 0; i < roles.size(); i++)
			{
				if (roles.get(i).equals("participant"))
				{
					if (response.has("PARTICIPANT"))
					{
						participant = new StudentProfile(response.getJSONObject("PARTICIPANT"));
						profiles.add(participant);
						isParticipant = true;
					}
				}
				
				if (roles.get(i).equals("teacher"))
				{
					if (response.has("TEACHER"))
					{
						TeacherProfile teacher;
						teacher = new TeacherProfile(response.getJSONObject("TEACHER"), 1);
						profiles.add(teacher);
					}
				}
				
				if (roles.get(i).equals("parent") || roles.get(i).equals("parents"))
				{
					if (response.has("PARENT"))
					{
						parent = new TeacherProfile(response.getJSONObject("PARENT"), 0);
						
						// USER_PARTICIPANTS is required once PARENT is present. Without it an
						// exception ends parsing after parent has already been set.
						JSONArray childrenArray = response.getJSONArray("USER_PARTICIPANTS");
						
						for (int j = 0; j < childrenArray.length(); j++)
						{
							currentParticipant = new StudentProfile(childrenArray.getJSONObject(j));
							currentParticipant.relation = "Родитель";
							children.add(currentParticipant);
							profiles.add(currentParticipant);
							// A listed child also sets isParticipant, so the flag is true for a
							// parent with children, not only for the participant role.
							isParticipant = true;
						}
					}
				}
			}
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
