/*
 * Submits the child search form: the fields typed into AppSendingActivity are posted as one JSON
 * object to a URL from string resources, and SendSubmitResponseListener or SendErrorListener
 * receives the outcome.
 */
package app.listeners;

import android.view.View;

import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

import app.cache.AppState;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.AppSendingActivity;

public class FindParticipantListener implements View.OnClickListener {

    public final AppSendingActivity activity;

    public FindParticipantListener(AppSendingActivity activity) {
        this.activity = activity;
    }

    // Поиск ребенка по введённым данным, затем отправка заявки
    @Override
    public void onClick(View v) {
        // A shared flag blocks repeat submits; it is set here and not cleared in this class, so a
        // later tap does nothing until something else resets it.
        if (AppState.isSending) {
            return;
        }
        AppState.isSending = true;
        activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        activity.sendButton.setText("ОТПРАВКА...");

        // The request goes straight onto ApiClient's Volley queue as a POST with a JSON body, with
        // the API key read from resources.
        RequestQueue requestQueue = ApiClient.instance.getRequestQueue();
        String url = activity.context.getResources().getString(R.string.find_participant_url);
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("apikey", activity.context.getResources().getString(R.string.apikey));
            postParams.put("surname", activity.surnameView.getText().toString());
            postParams.put("name", activity.nameView.getText().toString());
            postParams.put("secondname", activity.secondNameView.getText().toString());
            postParams.put("birthday", activity.applicationId);
            postParams.put("snils", activity.snilsEdit.getText().toString());
            // The series joins both parts with a hyphen, e.g. "IV" and "AB" become "IV-AB"; two
            // empty fields give "-".
            postParams.put("doc_series", activity.docSeriesRomanEdit.getText().toString() + "-" + activity.docSeriesLetterEdit.getText().toString());
            postParams.put("doc_number", activity.docNumberView.getText().toString());
        } catch (Exception ex) {}
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, postParams, new SendSubmitResponseListener(activity), new SendErrorListener(activity)));
    }
}
