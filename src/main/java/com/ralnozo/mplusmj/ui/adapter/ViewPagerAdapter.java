/*
 * Serves a replaceable list of Fragments to a ViewPager. setData swaps the whole list, and the id
 * and position overrides make the pager drop pages that are gone. They also keep reusing the pages
 * that remain.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页adapter，页面由setData给出
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager has no pages until setData is called.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments) {
        // Keeps the caller's list itself, so later changes to it also need notifyDataSetChanged.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    // setData换了一组新页面时，不再沿用按位置缓存的旧页面
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments with this id, so a different Fragment object at
        // the same index gets a fresh tag.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager to remove a page that is no longer in the list. A found
        // index lets a kept page move to its new place.
        int index = mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
