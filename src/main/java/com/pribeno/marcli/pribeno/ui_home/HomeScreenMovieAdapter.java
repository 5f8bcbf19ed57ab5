package com.pribeno.marcli.pribeno.ui_home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The home pager's three tabs. The position is the HomeTabFragment type: new (0), popular (1) and
 * top (2) movies.
 */
public class HomeScreenMovieAdapter extends FragmentPagerAdapter {

    private static final String[] TAB_TITLES = {"New", "Popular", "Top"};

    public HomeScreenMovieAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeTabFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }
}
