/*
 * Pager adapter that serves pages from the public fragments list. Callers fill the list before
 * use; page i is fragments.get(i), and the page count is the list size.
 */
package app.adapters;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    ArrayList<Fragment> fragmentList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
