/*
 * Shows two single-choice lists filled with the names from DopCatalogState.dopDirections and
 * DopCatalogState.dopAreas. onResume checks the entries that equal the currently chosen direction
 * and area. Applying and going back are handled by FilterApplyListener and FilterBackListener,
 * which receive this activity.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.listeners.FilterApplyListener;
import app.listeners.FilterBackListener;

import java.util.Objects;

import ru.tallerix.mobiled.R;

import app.cache.DopCatalogState;

public class FilterActivity extends AppCompatActivity {

    public ListView dirsList, areasList;
    public Button applyButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.filter_layout);

        Context context = getApplicationContext();
        ButterKnife.bind(this, getWindow().getDecorView());

        applyButton = this.findViewById(R.id.filter_apply);
        dirsList = (ListView) this.findViewById(R.id.lvDirs);
        areasList = (ListView) this.findViewById(R.id.lvAreas);
        backButton = this.findViewById(R.id.filter_back);

        // Both arrays are sized from the shared lists as they are at creation time, so later
        // changes to those lists are not shown until the activity is recreated.
        String[] dirNames = new String[DopCatalogState.dopDirections.size()];
        String[] areaNames = new String[DopCatalogState.dopAreas.size()];

        for (int i = 0; i < DopCatalogState.dopDirections.size(); i++) {
            // A null direction entry throws NullPointerException here; area entries get no such
            // check, and a null one fails when its name is read.
            Objects.requireNonNull(DopCatalogState.dopDirections.get(i));

            dirNames[i] = DopCatalogState.dopDirections.get(i).name;
        }

        for (int i = 0; i < DopCatalogState.dopAreas.size(); i++) {
            String buf = DopCatalogState.dopAreas.get(i).name;

            areaNames[i] = buf;
        }

        // In single-choice mode, a later setItemChecked replaces any earlier check, so with
        // duplicate names the last match ends up checked.
        dirsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, dirNames);

        dirsList.setAdapter(adapter);

        areasList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, areaNames);

        areasList.setAdapter(adapter);

        applyButton.setOnClickListener(new FilterApplyListener(this));
        backButton.setOnClickListener(new FilterBackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the activity returns to the foreground, so the checks follow the current
        // DopCatalogState values. A null chosen value throws here, and a value with no match
        // leaves that list unchecked.
        for (int i = 0; i < dirsList.getAdapter().getCount(); i++) {
            if (DopCatalogState.chosenDopDirection
                    .equals(dirsList.getAdapter().getItem(i).toString())) {
                dirsList.setItemChecked(i, true);
            }
        }

        for (int i = 0; i < areasList.getAdapter()
                .getCount(); i++) {
            if (DopCatalogState.chosenDopArea
                    .equals(areasList.getAdapter().getItem(i).toString())) {
                areasList.setItemChecked(i, true);
            }
        }
    }
}
