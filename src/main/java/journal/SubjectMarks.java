/*
 * Parses a marks response whose data array lists journals, each with its MARKS. Each journal
 * becomes a Subject and each mark a PupilMark, and journals with no marks are dropped. The first
 * constructor compares fresh data by position against the shared AdviceStore.marks to flag new
 * marks. It records them in AdviceStore.cachedLists and its counters, and it replaces
 * AdviceStore.marks only when the range check on today passes. The second constructor rebuilds
 * from a stored response and restores its saved NEW_MARK flags. A JSONException stops parsing and
 * keeps the journals built before it.
 */
package journal;


import java.util.ArrayList;

import app.cache.AdviceStore;
import app.cache.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectMarks
{
	public JSONObject response = new JSONObject();
	public ArrayList<Subject> journals = new ArrayList<Subject>();

	public SubjectMarks(JSONObject jsonResponse, String dFrom, String dTo)
	{
		boolean quarter = AdviceStore.isInRange(DateUtils.getToday(), dFrom, dTo);
		// This is read before this object can become the shared store. An empty store therefore
		// marks a first load, where nothing is flagged new.
		boolean isFirstLaunch = (AdviceStore.marks.journals.size() == 0);

		// Сбрасываем списки новых оценок по предметам
		AdviceStore.cachedLists.clear();

		try
		{
			// message, system and success must all be present. A missing key throws and skips the
			// whole response, though cachedLists has already been cleared.
			String message = jsonResponse.getString("message");
			boolean t = jsonResponse.getBoolean("system");
			boolean result = jsonResponse.getBoolean("success");

			// When success is false nothing is parsed, response stays empty and the shared store
			// is left as it was.
			if (result)
			{
				JSONArray journalArray = jsonResponse.getJSONArray("data");

				for (int jIndex = 0; jIndex < journalArray.length(); jIndex++)
				{
					Subject sb = new Subject();
					JSONObject journalItem = journalArray.getJSONObject(jIndex);

					sb.journalGuid = journalItem.getString("JOURNAL_SYS_GUID");
					sb.subjectGuid = journalItem.getString("SUBJECT_SYS_GUID");

					String journalName = journalItem.getString("JOURNAL_NAME");
					sb.subjectName = journalItem.getString("SUBJECT_NAME");
					String teacherName = journalItem.getString("TEACHER_NAME");

					JSONArray marksArray = journalItem.getJSONArray("MARKS");

					// Ищем журнал, чтобы сравнить с измененным и проверить на наличие новых оценок
					boolean journalFound = false;
					Subject compare = new Subject();

					// A previous journal matches only when subject GUID, subject name and journal
					// GUID all agree. With no match, compare stays an empty Subject.
					for (Subject subject : AdviceStore.marks.journals)
					{
						if (subject.subjectGuid.equals(sb.subjectGuid)
								&& subject.subjectName.equals(sb.subjectName)
								&& subject.journalGuid.equals(sb.journalGuid))
						{
							journalFound = true;
							compare = subject;
							break;
						}
					}

					for (int mIndex = 0; mIndex < marksArray.length(); mIndex++)
					{
						JSONObject markItem = marksArray.getJSONObject(mIndex);
						PupilMark mark = new PupilMark();

						String id = markItem.getString("SYS_GUID");
						mark.date = markItem.getString("DATE");

						String longName = markItem.getString("LONG_NAME");
						mark.shortName = markItem.getString("SHORT_NAME");

						// WEIGHT is optional, and without it the mark keeps the default weight of
						// 1.0.
						if (markItem.has("WEIGHT"))
						{
							mark.weight = markItem.getDouble("WEIGHT");
						}

						// Only the first character of the short name is kept, so "abc" becomes
						// "a". An empty name stays empty.
						if (mark.shortName.length() > 0)
						{
							mark.shortName = mark.shortName.substring( 0, 1 );
						}

						mark.value = markItem.getInt("VALUE");

						// shortDate keeps the first five characters only for dates longer than
						// five. Otherwise it stays null.
						if (mark.date.length() > 5)
						{
							mark.shortDate = mark.date.substring(0,5);
						}

						// Newness is decided by position. A mark in an unmatched journal, or at an
						// index past the previous journal's mark count, is new and triggers a
						// notification. An index that existed before keeps its old isNew flag and
						// does not notify. Example: with 3 previous marks and 4 now, only index 3
						// is new.
						boolean mNew, needNotify;

						// Надо проверить наличие нового значения
						// Получается как бы подразумеваем, в итоге, что новая оценка вышла последней по каждому предмету, рррр
						if (!journalFound || mIndex >= compare.marks.size())
						{
							mNew = true;
							needNotify = true;
						}
						else
						{
							mNew = compare.marks.get(mIndex).isNew; // Если оценка была новой и все еще не просмотрена
							needNotify = false;
						}

						// При первом запуске или вне выбранного периода новые оценки не отмечаем
						if (isFirstLaunch || !quarter)
						{
							needNotify = false;
							mNew = false;
						}

						if (needNotify) // Оповестим о новой оценке
						{
							AdviceStore.marksSaved = true;
							AdviceStore.savedCount++;

							// cachedLists maps a subject name to the short names of its new marks,
							// so two new marks add two entries under that subject.
							ArrayList<String> savedItems = AdviceStore.cachedLists.get(sb.subjectName);

							if (savedItems != null)
							{
								savedItems.add(mark.shortName);
							}
							else // Создадим, если нет, а потом все равно добавим
							{
								ArrayList<String> newAdded = new ArrayList<String>();
								newAdded.add(mark.shortName);
								AdviceStore.cachedLists.put(sb.subjectName, newAdded);
							}
						}
						
						mark.isNew = mNew;
						// Writing the flag into the source JSON makes the stored response carry
						// NEW_MARK, which the second constructor later reads back.
						mark.json = markItem.put("NEW_MARK", mNew);
						sb.marks.add(mark);
					}

					// The average is computed only after every mark is added, because
					// weightedAverage reads the whole list.
					sb.average = sb.weightedAverage();

					// Journals without marks are dropped, so they never serve as comparison
					// targets on the next load.
					if (sb.marks.size() > 0)
					{
						journals.add(sb);
					}
				}

				response = jsonResponse;
				// Only a range that passes the today check replaces the shared marks. Loading
				// another range therefore leaves the comparison baseline untouched.
				if (quarter) AdviceStore.marks = this;
			}
		}
		catch (JSONException e)
		{
			// A parse failure is only printed. The journals completed so far remain, response
			// stays empty and the shared store is not replaced.
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds from a saved response without comparing or touching cachedLists. It only increments
	 * AdviceStore.savedCount for each mark stored as new.
	 */
	public SubjectMarks(JSONObject jsonResponse)
	{
		try
		{
			String message = jsonResponse.getString("message");
			boolean t = jsonResponse.getBoolean("system");
			boolean result = jsonResponse.getBoolean("success");

			if (result)
			{
				JSONArray journalArray = jsonResponse.getJSONArray("data");

				for (int jIndex = 0; jIndex < journalArray.length(); jIndex++)
				{
					Subject sb = new Subject();
					JSONObject journalItem = journalArray.getJSONObject(jIndex);

					sb.journalGuid = journalItem.getString("JOURNAL_SYS_GUID");
					sb.subjectGuid = journalItem.getString("SUBJECT_SYS_GUID");

					String journalName = journalItem.getString("JOURNAL_NAME");
					sb.subjectName = journalItem.getString("SUBJECT_NAME");
					String teacherName = journalItem.getString("TEACHER_NAME");

					JSONArray marksArray = journalItem.getJSONArray("MARKS");

					for (int mIndex = 0; mIndex < marksArray.length(); mIndex++)
					{
						JSONObject markItem = marksArray.getJSONObject(mIndex);
						PupilMark mark = new PupilMark();

						String id = markItem.getString("SYS_GUID");
						mark.date = markItem.getString("DATE");

						String longName = markItem.getString("LONG_NAME");
						mark.shortName = markItem.getString("SHORT_NAME");

						if (markItem.has("WEIGHT"))
						{
							mark.weight = markItem.getDouble("WEIGHT");
						}

						if (markItem.has("NEW_MARK"))
						{
							mark.isNew = markItem.getBoolean("NEW_MARK");
							// Putting the same value back just sets mark.json to markItem, because
							// JSONObject.put returns the object it changed.
							mark.json = markItem.put("NEW_MARK", mark.isNew);

							if (mark.isNew)
							{
								AdviceStore.savedCount++;
							}
						}
						else
						{
							// Marks without the flag get NEW_MARK set to false, so every mark.json
							// carries the key.
							mark.json = markItem.put("NEW_MARK", false);
						}

						if (mark.shortName.length() > 0)
						{
							mark.shortName = mark.shortName.substring( 0, 1 );
						}

						mark.value = markItem.getInt("VALUE");

						if (mark.date.length() > 5)
						{
							mark.shortDate = mark.date.substring(0,5);
						}

						sb.marks.add(mark);
					}

					sb.average = sb.weightedAverage();

					if (sb.marks.size() > 0)
					{
						journals.add(sb);
					}
				}

				// Unlike the first constructor, this one never assigns AdviceStore.marks.
				response = jsonResponse;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Yields no journals and an empty response.
	 */
	public SubjectMarks() { }
}
