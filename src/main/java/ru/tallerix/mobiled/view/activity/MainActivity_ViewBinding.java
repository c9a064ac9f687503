package ru.tallerix.mobiled.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import binding.ViewBindingUtils;

import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.adapters.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("unused")
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        target.pager = ViewBindingUtils.findRequiredViewAsType(view, R.id.main_pager, "field 'pager'", CustomViewPager.class);
        target.navigationView = ViewBindingUtils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'navigationView'", BottomNavigationView.class);
        target.mainToolbar = ViewBindingUtils.findRequiredViewAsType(view, R.id.main_toolbar, "field 'mainToolbar'", Toolbar.class);
    }
}
