/*
 * Serves the fixed fragment list built by MainActivity to the ViewPager, one page per entry, in
 * list order.
 */
package draleria.wearflashlight;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    MainPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        // With this behavior only the visible page is resumed, so a page fragment's onResume runs
        // each time that page becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments =  fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

}
