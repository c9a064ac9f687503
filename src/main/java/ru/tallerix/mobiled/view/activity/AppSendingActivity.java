/*
 * Collects an access application form and sends it as a JSON POST through the shared Volley queue
 * from ApiClient. onCreate inflates the layout, looks up the form views, builds a date picker that
 * opens on today's date, and hands `this` to the listeners for the send and birth-date buttons.
 * sendApplication and showSuccessAndReset are static helpers that take the activity as their
 * argument and reach its fields directly. The name and login values that are posted come from
 * AppState.session, not from the form views, and showSuccessAndReset ends by clearing
 * AppState.isSending and closing the screen.
 */
package ru.tallerix.mobiled.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import app.cache.AppState;

import java.util.Calendar;

import app.listeners.BirthDatePickerShowListener;
import app.listeners.BirthDateListener;
import app.listeners.FindParticipantListener;
import app.listeners.SendErrorListener;
import app.listeners.SendResultListener;
import app.listeners.ToastHelper;

import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import ru.tallerix.mobiled.R;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

/**
 * Заявка на получение доступа к ЭЖК
 */
public class AppSendingActivity extends AppCompatActivity {

    /**
     * Each view field stays null until onCreate has run findViewById after setContentView.
     */
    public TextView docNumberView;
    public TextView surnameView;
    public TextView nameView;
    public TextView secondNameView;
    public Button birthDateButton;
    public Button sendButton;
    public MaskedEditText snilsEdit;
    public MaskedEditText docSeriesRomanEdit;
    public MaskedEditText docSeriesLetterEdit;
    /**
     * Built in onCreate with BirthDateListener as its callback and today's year, month and day as
     * the initial selection.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Holds the application context set in onCreate, which sendApplication uses for resource
     * strings and showSuccessAndReset uses for its toast.
     */
    public Context context;
    public String applicationId;

    // Отправка заявки
    public static void sendApplication(AppSendingActivity appSendingActivity, String guid) {
        // Получаем очередь запросов
        RequestQueue requestQueue = ApiClient.instance.getRequestQueue();
        // Адрес метода для отправки заявки
        String url = appSendingActivity.context.getResources().getString(R.string.appsending_url_oren);
        // Объект для передачи данных
        JSONObject postParams = new JSONObject();
        // The key and guid go first, so any exception thrown by a later put leaves them in the
        // body; the catch ignores the exception and the request is sent anyway.
        try {
            postParams.put("apikey", appSendingActivity.context.getResources().getString(R.string.apikey));
            postParams.put("guid", guid);
            // These fields carry a single space instead of a value read from the form.
            postParams.put("application_id", " ");
            // Общие заданные значения фамилии, имени и отчества
            postParams.put("surname", AppState.session.surname);
            postParams.put("name", AppState.session.firstName);
            postParams.put("secondname", AppState.session.secondName);
            postParams.put("sex", " ");
            postParams.put("birthday", " ");
            // The SNILS field is filled from the session login, not from snilsEdit.
            postParams.put("snils", AppState.session.login);
            postParams.put("documents", " " );
        } catch (Exception ex) {}
        // Формируем запрос на отправку заявки
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, postParams, new SendResultListener(appSendingActivity), new SendErrorListener(appSendingActivity));
        // Adding the request to the queue returns immediately; Volley later calls
        // SendResultListener or SendErrorListener on the main thread.
        requestQueue.add(jsonRequest);
    }

    // Вывод сообщения и обнуление выбранных значений
    public static void showSuccessAndReset(AppSendingActivity appSendingActivity) {
        // Устанавливаем стиль кнопки "ОТПРАВИТЬ"
        appSendingActivity.sendButton.setBackgroundColor(appSendingActivity.getResources().getColor(R.color.colorPrimary));
        // Restores the idle colour and label of the send button before the confirmation toast is
        // shown.
        appSendingActivity.sendButton.setText("ОТПРАВИТЬ");
        ToastHelper.show(appSendingActivity.context, "Заявка на доступ направлена в образовательную организацию, после подтверждения доступ к электронному дневнику будет доступен.",
                Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);

        // Обнуляем выборанные значения
        appSendingActivity.nameView.setText("");
        // Only the name fields, SNILS and the birth-date label are reset here.
        appSendingActivity.surnameView.setText("");
        appSendingActivity.secondNameView.setText("");
        appSendingActivity.snilsEdit.setText("");
        appSendingActivity.birthDateButton.setText("Дата рождения:");

        // Сбросить блокировку повторной отправки заявки
        AppState.isSending = false;

        // Инициируем финиш
        appSendingActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView has to run before the findViewById calls below, because before it they
        // return null.
        super.onCreate(savedInstanceState);
        // Получаем intent
        getIntent();
        // Получаем layout (из resource) для activity
        setContentView(R.layout.application_layout);

        // Получаем контекст приложения
        context = getApplicationContext();

        // Используя id, получаем поля из разметки activity
        nameView        = findViewById(R.id.application_name_edit);
        // The assignments rely on the views declared in application_layout; MaskedEditText fields
        // get the masked input widget from the layout.
        surnameView     = findViewById(R.id.application_surname_edit);
        secondNameView  = findViewById(R.id.application_secondname_edit);
        docSeriesRomanEdit    = findViewById(R.id.application_docseriesroman_edit);
        docSeriesLetterEdit    = findViewById(R.id.application_docseriesletter_edit);
        docNumberView   = findViewById(R.id.application_docnum_edit);
        snilsEdit      = findViewById(R.id.application_snils_edit);
        // Получаем кнопки
        sendButton  = (Button) findViewById(R.id.sendApplicationBtn);
        birthDateButton =(Button) findViewById(R.id.application_birthdate);

        // Установка обработчика датапикера
        BirthDateListener birthDateListener =  new BirthDateListener(this);
        // Текущая дата для датапикера
        Calendar todayCal = Calendar.getInstance();
        // Получаем дату
        int year = todayCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so March gives
        // 2.
        int month = todayCal.get(Calendar.MONTH);
        int day = todayCal.get(Calendar.DAY_OF_MONTH);
        // Диалог выбора даты с сегодняшней датой
        datePickerDialog = new DatePickerDialog(this, 0, birthDateListener, year, month, day);

        // Установка обработчиков кнопок
        sendButton.setOnClickListener(new FindParticipantListener(this));
        // Both listeners receive the activity itself so they can reach its public fields and
        // static helpers.
        birthDateButton.setOnClickListener(new BirthDatePickerShowListener(this));
    }

}
