/*
 * Teacher's home tab. It inflates its layout, hands six tiles to click listeners that receive this
 * fragment, and shows the new-advice badge through BasicFragment.showCounter.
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
import app.ui.AssistantClickListener;
import app.ui.EduNewsClickListener;
import app.ui.OpenSupportTeacherClickListener;
import app.ui.TeacherPagerOneClickListener;
import app.ui.TeacherPagerThreeClickListener;
import app.ui.TeacherPagerTwoClickListener;

import ru.tallerix.mobiled.R;

public class BasicTeacherFragment extends Fragment {

    public Context context;
    public View rootView;

    public View nwAdvicesCounter;
    public TextView nwAdvicesCounterText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.basic_teacher_layout, container, false);
        // The hosting activity is kept as a field for code that works through this fragment.
        context = getActivity();

        nwAdvicesCounter = rootView.findViewById(R.id.nwAdvicesCounter);
        nwAdvicesCounterText = rootView.findViewById(R.id.nwAdvicesCounterText);

        // Плитки главной вкладки учителя
        rootView.findViewById(R.id.tileAssistant).setOnClickListener(new AssistantClickListener(this));
        rootView.findViewById(R.id.tileEduNews).setOnClickListener(new EduNewsClickListener(this));
        rootView.findViewById(R.id.tileSupport).setOnClickListener(new OpenSupportTeacherClickListener(this));
        rootView.findViewById(R.id.tileSchedule).setOnClickListener(new TeacherPagerOneClickListener(this));
        rootView.findViewById(R.id.tileJournal).setOnClickListener(new TeacherPagerTwoClickListener(this));
        rootView.findViewById(R.id.tileProfile).setOnClickListener(new TeacherPagerThreeClickListener(this));

        // Советы могли загрузиться раньше, чем создана вкладка
        if (AdviceStore.advicesCount > 0) {
            updateAdvicesCounter(true, String.valueOf(AdviceStore.advicesCount));
        }
        return rootView;
    }

    /**
     * Routes through BasicFragment.showCounter with this tab's own badge views.
     */
    public void updateAdvicesCounter(boolean visible, String value) {
        BasicFragment.showCounter(nwAdvicesCounter, nwAdvicesCounterText, visible, value);
    }
}
