/*
 * Login screen that binds its views, attaches DemoAuthLoginListener to the login button, and fills
 * the login and password fields with fixed values. It then disables both fields so the user cannot
 * edit those values.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.DemoAuthLoginListener;

import ru.tallerix.mobiled.R;

public class DemoAuth extends AppCompatActivity {

    @BindView(R.id.loginBtn)
    public Button loginBtn;
    @BindView(R.id.auth_login)
    public EditText authLogin;
    @BindView(R.id.auth_pass)
    public EditText authPass;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // получаем layout (из resource) для activity
        setContentView(R.layout.demo_auth);

        // Получаем контекст приложения
        context = getApplicationContext();

        // Binding has to follow setContentView, or the lookups in the decor view fail.
        ButterKnife.bind(this, getWindow().getDecorView());

        loginBtn.setOnClickListener(new DemoAuthLoginListener(this));

        authLogin.setText("000-000-001 27");
        authPass.setText("test");

        // Disabling happens after the text is set, so the fields still show the fixed values but
        // reject input.
        authLogin.setEnabled(false);
        authPass.setEnabled(false);
    }
}
