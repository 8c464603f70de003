package com.britedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages with titles, for a ViewPager under a TabLayout: page i is fragments.get(i) and
 * its tab shows titles.get(i), so both lists must be the same length and order.
 */
public class ViewPagerAdapters extends MyFragmentPagerAdapter {

    private final List<String> mTitles;

    public ViewPagerAdapters(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
