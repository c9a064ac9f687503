/*
 * Binds three views of MainActivity's layout into its fields and clears them again on unbind. The
 * constructor looks up each id under the given root view. Utils.findRequiredViewAsType fails if a
 * view is missing or has the wrong type, and the quoted field name is used in that error.
 */
package ru.tallerix.mobiled.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    private MainActivity target;

    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;
        target.pager = Utils.findRequiredViewAsType(view, R.id.main_pager, "field 'pager'", CustomViewPager.class);
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'navigationView'", BottomNavigationView.class);
        target.mainToolbar = Utils.findRequiredViewAsType(view, R.id.main_toolbar, "field 'mainToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind may run only once per binding; a second call throws, because target was cleared
        // on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are nulled so the views are not held after unbinding.
        target.pager = null;
        target.navigationView = null;
        target.mainToolbar = null;
    }
}
