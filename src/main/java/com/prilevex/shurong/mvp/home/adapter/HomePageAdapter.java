/*
 * Pager adapter over a caller-built list of fragments: page n is fragments.get(n), and the page
 * count is the list's size.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HomePageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public HomePageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
