/*
 * Support screen that inflates its layout and connects the back image to SupportBackListener, so
 * tapping the image runs this activity's onBackPressed.
 */
package ru.tallerix.mobiled.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SupportBackListener;

import ru.tallerix.mobiled.R;

public class SupportActivity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_layout);

        backButton = findViewById(R.id.support_back);
        backButton.setOnClickListener(new SupportBackListener(this));
    }
}
