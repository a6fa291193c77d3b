/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager, one page per fragment,
 * with each title at the same index as its page.
 */
package com.pridenia.gx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SlidingPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;
    private String[] mTitles_3;
    private Context activity;

    public SlidingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public SlidingPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles, Context activity) {
        super(fm);
        mFragments = fragments;
        this.mTitles_3 = titles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    //重点：每个页面的title
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as the fragment list, because getCount
        // is taken from the fragments.
        return mTitles_3[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
