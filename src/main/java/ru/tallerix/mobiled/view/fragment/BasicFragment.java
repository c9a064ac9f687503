/*
 * Home tab fragment. It inflates its layout, wires six tiles to their click listeners, and shows
 * or hides two badge counters, one for advices and one for marks. updateAdvicesCounter,
 * updateUserState and updateMarkCounter all end in showCounter. The counter fields stay null until
 * onCreateView finds the views; before that, showCounter's null check turns any update into a
 * no-op.
 */
package ru.tallerix.mobiled.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cache.AdviceStore;
import app.ui.OpenAssistantClickListener;
import app.ui.OpenEduNewsClickListener;
import app.ui.OpenSupportClickListener;
import app.ui.PagerClickListener;
import app.ui.PagerThreeClickListener;
import app.ui.PagerTwoClickListener;

import ru.tallerix.mobiled.R;

public class BasicFragment extends Fragment {

    public Context context;
    public View rootView;

    public View nwAdvicesCounter;
    public TextView nwAdvicesCounterText;

    public View nwMarksCounter;
    public TextView nwMarksCounterText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.basic_layout, container, false);
        context = getActivity();

        nwAdvicesCounter = rootView.findViewById(R.id.nwAdvicesCounter);
        nwAdvicesCounterText = rootView.findViewById(R.id.nwAdvicesCounterText);
        nwMarksCounter = rootView.findViewById(R.id.nwMarksCounter);
        nwMarksCounterText = rootView.findViewById(R.id.nwMarksCounterText);

        // Плитки главной вкладки
        rootView.findViewById(R.id.tileAssistant).setOnClickListener(new OpenAssistantClickListener(this));
        rootView.findViewById(R.id.tileEduNews).setOnClickListener(new OpenEduNewsClickListener(this));
        rootView.findViewById(R.id.tileSupport).setOnClickListener(new OpenSupportClickListener(this));
        rootView.findViewById(R.id.tileDiary).setOnClickListener(new PagerClickListener(this));
        rootView.findViewById(R.id.tileMarks).setOnClickListener(new PagerTwoClickListener(this));
        rootView.findViewById(R.id.tileProfile).setOnClickListener(new PagerThreeClickListener(this));

        // Советы могли загрузиться раньше, чем создана вкладка
        if (AdviceStore.advicesCount > 0) {
            updateAdvicesCounter(true, String.valueOf(AdviceStore.advicesCount));
        }
        return rootView;
    }

    public void updateAdvicesCounter(boolean visible, String value) {
        showCounter(nwAdvicesCounter, nwAdvicesCounterText, visible, value);
    }

    /**
     * Delegates to the advice counter, so it shows or hides that same badge.
     */
    public void updateUserState(boolean visible, String value) {
        updateAdvicesCounter(visible, value);
    }

    public void updateMarkCounter(boolean visible, String value) {
        showCounter(nwMarksCounter, nwMarksCounterText, visible, value);
    }

    /**
     * Does nothing when either view is missing, for example before onCreateView has run. Hiding
     * uses INVISIBLE, so the badges keep their space and the surrounding layout does not shift.
     */
    public static void showCounter(View counter, TextView counterText, boolean visible, String value) {
        if (counter != null && counterText != null) {
            if (visible) {
                counter.setVisibility(View.VISIBLE);
                counterText.setVisibility(View.VISIBLE);
                counterText.setText(value);
            } else {
                counter.setVisibility(View.INVISIBLE);
                counterText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
