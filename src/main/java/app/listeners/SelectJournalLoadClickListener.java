/*
 * Loads the journal chosen on the selection screen in two chained requests. A tap with no subject
 * checked does nothing; otherwise the checked row picks a journal from chosenGrade.journals and
 * makes it TeacherJournalState.markInfo. The first reply rebuilds that journal's pupil and period
 * lists, and only after it has been handled is the topics request sent, with the same params, to
 * JournalTopicsResponse and TopicsLoadErrorCallback. A network failure of the first request shows
 * a toast and sends nothing further.
 */
package app.listeners;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.ApiConfig;
import app.cache.TeacherJournalState;
import app.cache.UserSession;
import diary.api.ApiClient;
import diary.api.RequestParams;
import journal.DateRange;
import journal.Journal;
import journal.SelectedPeriod;
import journal.JournalPupil;
import ru.tallerix.mobiled.view.activity.SelectJournalActivity;

public class SelectJournalLoadClickListener implements View.OnClickListener {

    public final SelectJournalActivity activity;

    @Override
    public void onClick(View view) {
        int position = activity.subjectsList.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        // chosenGrade must already be set by a class tap, and the checked row index must match the
        // order of its journals.
        TeacherJournalState.markInfo = TeacherJournalState.chosenGrade.journals.get(position);

        final Journal journal = TeacherJournalState.markInfo;
        final String apiKey = ApiConfig.empty;
        final ApiClient api = ApiClient.instance;
        // One params map, holding the key, user guid and journal guid, serves both the journal
        // request and the topics request.
        final HashMap params = RequestParams.createParams("apikey", apiKey, "guid", UserSession.name);
        params.put("journal", journal.guid);

        // pupils and periods of the journal, then its topics
        Response.Listener journalListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject journalReply = (JSONObject) response;
                // Both lists are cleared before parsing, so on a failure flag they stay empty, and
                // a JSON error midway leaves only what was added before it.
                journal.lessons.clear();
                journal.periods.clear();
                try {
                    String msg = journalReply.getString("message");
                    // getBoolean throws when the key is absent or not a boolean, so a reply
                    // without system falls into the catch below.
                    journalReply.getBoolean("system");
                    boolean isSuccess = journalReply.getBoolean("success");

                    if (isSuccess) {
                        JSONObject data = journalReply.getJSONObject("data");
                        JSONArray pupils = data.getJSONArray("PARTICIPANTS");
                        for (int i = 0; i < pupils.length(); i++) {
                            JSONObject pupil = pupils.getJSONObject(i);
                            JSONArray rangesJson = pupil.getJSONArray("RANGES");
                            ArrayList<DateRange> ranges = new ArrayList<>();
                            for (int j = 0; j < rangesJson.length(); j++) {
                                JSONObject range = rangesJson.getJSONObject(j);
                                // Each pupil keeps all of its date ranges in reply order.
                                ranges.add(new DateRange(range.getString("DATE_BEGIN"), range.getString("DATE_END")));
                            }
                            journal.lessons.add(new JournalPupil(pupil.getString("SYS_GUID"), pupil.getString("SURNAME"),
                                    pupil.getString("NAME"), pupil.getString("SECONDNAME"), ranges));
                        }

                        JSONArray periods = data.getJSONArray("PERIODS");
                        for (int i = 0; i < periods.length(); i++) {
                            JSONObject period = periods.getJSONObject(i);
                            String periodName = period.getString("NAME");
                            // The period name fills two fields and the loop index numbers the
                            // periods, e.g. the third period gets index 2.
                            journal.periods.add(new SelectedPeriod(period.getString("DATE_BEGIN"), period.getString("DATE_END"),
                                    periodName, periodName, period.getString("SYS_GUID"), i));
                        }
                    } else {
                        Log.i("json_ex", "" + msg);
                    }
                } catch (JSONException e) {
                    Log.i("json_ex", "" + e.toString());
                }

                // Reached after any outcome of the parse, whether success, failure flag or JSON
                // error, so topics are requested whatever the journal reply held.
                JournalTopicsResponse topicsListener = new JournalTopicsResponse(activity, journal.guid, apiKey);
                TopicsLoadErrorCallback topicsError = new TopicsLoadErrorCallback(activity);
                api.sendRequest(api.getTopicsUrl, params, topicsListener, topicsError);
            }
        };
        Response.ErrorListener journalError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.show(activity.appContext,
                        "Сбой сети. Не удалось подгрузить журнал.",
                        Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        };
        api.sendRequest(api.getJournalUrl, params, journalListener, journalError);
    }

    public SelectJournalLoadClickListener(SelectJournalActivity activity) {
        this.activity = activity;
    }
}
