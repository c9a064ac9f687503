package app.ui;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManagerImpl;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.fragment.EduNewsDetailFragment;

public class NewsDetailClickListener implements View.OnClickListener {

    public final EduNewsDetailFragment fragment;

    public NewsDetailClickListener(EduNewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManagerImpl fragmentManager = (FragmentManagerImpl) fragment.f().getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.doAddOp(R.id.newsdetails_fragment_field, fragment.albumFragment, null, 2);
        if (!transaction.mAllowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.mAddToBackStack = true;
        transaction.mName = null;
        transaction.f();
    }
}
