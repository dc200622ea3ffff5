/*
 * Pager adapter over a fixed list of fragments: page i is fragmentList.get(i), and the count is
 * the list size. As a state adapter, it may destroy fragments of pages out of view and keep their
 * saved state.
 */
package com.zallevik.android.frystock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the list, in list order.
 */
public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public MyFrageStatePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the same instance for a position each time it is asked.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
