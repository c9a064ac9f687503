/*
 * On click, puts the detail fragment's albumFragment into the news detail container and adds the
 * swap to the back stack, so back restores the previous fragment.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.EduNewsDetailFragment;

public class NewsDetailClickListener implements View.OnClickListener {

    public final EduNewsDetailFragment fragment;

    public NewsDetailClickListener(EduNewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity's fragment manager is used, so the container id is looked up in the
        // activity layout.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.newsdetails_fragment_field, fragment.albumFragment)
                .addToBackStack(null)
                .commit();
    }
}
