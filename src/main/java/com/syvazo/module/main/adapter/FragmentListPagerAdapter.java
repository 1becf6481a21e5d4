/*
 * Serves a mutable list of BaseFragment pages to a ViewPager, with add and remove methods that
 * edit that list and then trigger a refresh. Because getItemPosition always returns POSITION_NONE,
 * every refresh makes the pager drop and rebuild its pages, so they stay in step with the shifted
 * list.
 */
package com.syvazo.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvazo.module.BaseFragment;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // Held by reference, so edits made directly to the caller's list reach the pager only
        // after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void remove(int position) {
        fragments.remove(position);
        notifyDataSetChanged();
    }

    public void add(int position, BaseFragment fragment){
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
