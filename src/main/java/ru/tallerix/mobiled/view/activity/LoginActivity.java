/*
 * Shows the login screen, binds its login button and help text, and gives each a click listener
 * that receives this activity.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.LoginEsiaClickListener;
import app.listeners.AccessHelpClickListener;

import ru.tallerix.mobiled.R;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.loginBtEsia)
    public Button loginBtnEsia;

    @BindView(R.id.aboutService)
    public TextView aboutServ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.login_layout);

        Context context = getApplicationContext();
        // Binding has to happen before the two listeners are attached, because the fields stay
        // null until this call.
        ButterKnife.bind(this, getWindow().getDecorView());

        loginBtnEsia.setOnClickListener(new LoginEsiaClickListener(this));

        aboutServ.setOnClickListener(new AccessHelpClickListener(this));
    }

    // Back navigation is disabled on the login screen
    @Override
    public void onBackPressed() {
    }
}
