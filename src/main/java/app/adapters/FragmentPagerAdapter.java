package app.adapters;

import androidx.fragment.app.j_2;
import androidx.fragment.app.q_2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends q_2 {

    ArrayList<Fragment> fragmentList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentPagerAdapter(j_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
