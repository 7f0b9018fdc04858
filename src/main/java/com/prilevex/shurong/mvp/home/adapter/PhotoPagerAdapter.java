/*
 * Pager with one photo page per image URL: page n is a fresh
 * PhotoFragment.newInstance(imageUrls.get(n)), and the page count is the list's size.
 * FragmentPagerAdapter calls getItem only when it holds no fragment yet for a position.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilevex.shurong.mvp.home.fragment.PhotoFragment;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<String> imageUrls;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
