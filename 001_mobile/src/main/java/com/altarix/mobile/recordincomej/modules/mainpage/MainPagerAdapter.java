/*
 * Feeds a FragmentPagerAdapter from a list that grows through addView; positions follow insertion
 * order and the count is the list size.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's tab pages, in the order they are added.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * notifyDataSetChanged lets an attached pager see the new count.
     */
    public void addView(BaseFragmentLoading fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Returns the list itself, not a copy; changes made through it skip the notification.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public BaseFragmentLoading getItem(int position) {
        // The cast relies on entries being BaseFragmentLoading, which is the only type addView
        // accepts.
        return (BaseFragmentLoading) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
