/*
 * Serves a caller-supplied list of plan fragments to a view pager: page i is the fragment at index
 * i, and the page count is the size of the list.
 */
package com.telsaNia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telsaNia.fragment.BrosePlanFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerBrosePlanAdapter extends FragmentStatePagerAdapter {
    List<String> title = new ArrayList<>();

    List<BrosePlanFragment> brosePlanFragments;

    public PagerBrosePlanAdapter(FragmentManager fm, List<BrosePlanFragment> fragments) {
        super(fm);
        brosePlanFragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return brosePlanFragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the base class title, which is null for PagerAdapter, so any tab strip attached to
        // this pager shows no label text.
        return super.getPageTitle(position);

    }


    @Override
    public int getCount() {
        return brosePlanFragments.size();
    }



}
