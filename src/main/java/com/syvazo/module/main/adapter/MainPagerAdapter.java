/*
 * Hands a view pager a fragment list supplied by the caller, so each page position maps directly
 * to the same index in that list.
 */
package com.syvazo.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvazo.module.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * This holds the caller's list by reference. getCount and getItem read it on every call.
     */
    private ArrayList<BaseFragment> fragments;


    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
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
