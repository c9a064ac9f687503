/*
 * A process-wide holder for API settings, session values and endpoint URLs, with helpers that POST
 * JSON through one shared Volley queue. postJournalEntry gathers journal fields into a map and
 * hands it to sendRequest. sendRequest may add an api key, copies the map into a JSONObject, wraps
 * the caller's callbacks and queues the request. The queue is built from context on first use, so
 * context, and each URL a call reads, must be assigned before that call.
 */
package diary.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.cache.UserSession;

/**
 * The single constant makes this a singleton, and every field is public and mutable, so callers
 * configure it by plain assignment.
 */
public enum ApiClient {
    instance;

    public String authToken;
    public String baseUrl;
    public Context context;
    public String endpoint;
    public boolean loggedIn;

    public boolean initialized;
    /**
     * Stays null until getRequestQueue first builds it.
     */
    public RequestQueue requestQueue;
    public String schoolDayUrl;
    public String timetableDayUrl;
    public String periodMarksUrl;
    public String periodsUrl;
    public String subjMarksUrl;
    public String assistantAdvicesUrl;
    public String portalNewsUrl;
    public String getTeacherJournalsUrl;
    public String getJournalMarksUrl;
    public String getJournalUrl;
    public String getJournalDataUrl;
    public String getJournalAbsenceUrl;
    public String saveJournalDataUrl;
    public String getGradeTypesUrl;
    public String getTopicsUrl;
    public String getLessonTimesUrl;
    public String getAdvertisementUrl;
    public String removeLessonUrl;
    public String addLessonUrl;
    public String teacherRightsUrl;
    public String addTopicUrl;
    public String removeTopicUrl;
    public String updateTopicUrl;


    ApiClient() {
    }

    /**
     * A null argument never reaches the body, because org.json's put with a null value drops the
     * key.
     */
    public void postJournalEntry(String guid, String apiKey, String journal, String teacher, String lesson, String gradeType, String topic, String homework, JSONObject diary, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        // Note the argument order: the api key is passed before the guid.
        HashMap params = RequestParams.createParams("apikey", apiKey, "guid", guid);
        params.put("journal", journal);
        params.put("teacher", teacher);
        params.put("lesson", lesson);
        params.put("gradetype", gradeType);
        params.put("topic", topic);
        params.put("homework", homework);
        params.put("diary", diary);

        // Reads saveJournalDataUrl at call time, so it must already hold the journal-save
        // endpoint.
        sendRequest(this.saveJournalDataUrl, params, successCallback, errorCallback);
    }

    public final void sendRequest(String url, Map<String, Object> params, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        // An empty api key is sent when a session user is known and no key was given.
        if (!params.containsKey("apikey") && UserSession.name != null) {
            params.put("apikey", "");
        }

        JSONObject jsonParams = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonParams.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonParams,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The raw listener receives Object, and this cast restores the JSONObject
                        // that JsonObjectRequest parses. A null callback just discards the result.
                        JSONObject result = (JSONObject) response;
                        if (successCallback != null) {
                            successCallback.onResponse(result);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the URL is logged, never the parameters, which can include the api
                        // key.
                        Log.e("ApiService", url + ": failure");
                        error.printStackTrace();
                        if (errorCallback != null) {
                            errorCallback.onErrorResponse(error);
                        }
                    }
                }
        );

        // The request runs asynchronously and the method returns at once. With Volley's default
        // delivery, both callbacks run on the main thread.
        RequestQueue queue = getRequestQueue();
        queue.add(jsonRequest);
    }

    /** The app's one request queue: its worker threads serve every request, so none are started per call. */
    public RequestQueue getRequestQueue() {
        // The null check is not synchronized, so it relies on first use from a single thread. It
        // also reads context, which must be non-null by then.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public String sessionId;
    public String apiKey;
    public String schoolId;
    public String userId;
    public String region;
    public String guid;
    public String journalId;
    public String teacherId;
    public String lessonId;
    public String gradeType;
    public String homework;
    public String topic;
    public String diary;

    public String username;
    public String password;
    public String locale;
    public String deviceId;
    public String schoolName;
    public String className;

    public String authKey;
    public String appVersion;
}
