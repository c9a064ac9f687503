/*
 * Shows each entry of AppState.sentApplications as an inflated row with participant, school,
 * class, submission text and status, then wires the back button. The list is read once in
 * onCreate, so later changes to it are not shown until the screen is created again.
 */
package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppState;
import app.listeners.SentAppsBackClickListener;
import app.people.SentApplication;

import ru.tallerix.mobiled.R;

/**
 * Список отправленных заявок на доступ к ЭЖК
 */
public class SentAppsActivity extends AppCompatActivity {

    public LinearLayout appsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sent_apps_layout);

        appsList = findViewById(R.id.sentAppsList);
        for (SentApplication app : AppState.sentApplications) {
            // Inflated with the list as parent but not attached, so the layout parameters come
            // from the list and addView below attaches each row exactly once.
            View item = getLayoutInflater().inflate(R.layout.sent_app_item, appsList, false);
            ((TextView) item.findViewById(R.id.sentAppParticipant)).setText(app.participantName);
            ((TextView) item.findViewById(R.id.sentAppSchool)).setText(app.schoolName);
            ((TextView) item.findViewById(R.id.sentAppClass)).setText(app.classText);
            ((TextView) item.findViewById(R.id.sentAppDate)).setText(app.submittedText);
            // Status "1" is shown as approved and "2" as rejected with the reason appended. Any
            // other value keeps this default text.
            String status = "На рассмотрении";
            if (app.status.equals("1")) {
                status = "Одобрена";
            } else if (app.status.equals("2")) {
                status = "Отклонена: " + app.reason;
            }
            ((TextView) item.findViewById(R.id.sentAppStatus)).setText(status);
            appsList.addView(item);
        }

        findViewById(R.id.sentAppsBack).setOnClickListener(new SentAppsBackClickListener(this));
    }
}
