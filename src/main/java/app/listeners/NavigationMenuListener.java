/*
 * Keeps the navigation drawer's checked item in step with the main view pager: when a page is
 * selected, the matching menu item is checked. Scroll callbacks are ignored.
 */
package app.listeners;

import app.cache.UserSession;
import androidx.viewpager.widget.ViewPager;
import ru.tallerix.mobiled.R;
import ru.tallerix.mobiled.view.activity.MainActivity;

public class NavigationMenuListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    @Override
    public void onPageScrolled(int i, float v, int i1) {



    }

    @Override
    public void onPageSelected(int index) {
        // Pages 1 and 2 map to different menu items by role: the role string "Учитель" gets
        // timetable and journal, and any other role gets diary and marks. Indexes above 3 leave
        // the checked item unchanged.
        switch (index) {
            case 0:
                activity.navigationView.getMenu().findItem(R.id.nav_basic).setChecked(true);
                break;
            case 1:
                // roleName must be non-null here, or the equals call throws.
                if (UserSession.roleName.equals("Учитель"))
                    activity.navigationView.getMenu().findItem(R.id.nav_timetable).setChecked(true);
                else
                    activity.navigationView.getMenu().findItem(R.id.nav_diary).setChecked(true);
                break;
            case 2:
                if (UserSession.roleName.equals("Учитель"))
                    activity.navigationView.getMenu().findItem(R.id.nav_journal).setChecked(true);
                else
                    activity.navigationView.getMenu().findItem(R.id.nav_marks).setChecked(true);
                break;
            case 3:
                activity.navigationView.getMenu().findItem(R.id.nav_profile).setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {



    }

    public NavigationMenuListener(MainActivity activity) {
        this.activity = activity;
    }
}
