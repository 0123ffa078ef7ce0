/*
 * Serves a fixed list of fragments and their titles to a pager by index. The page count comes from
 * the fragment list, so the titles list needs at least as many entries.
 */
package com.jalrario.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换不同的界面的fragment适配器
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mTitles;


    public BaseFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list,List<String> titles){
        super(fragmentManager);
        // The caller's list replaces the empty initializer and is held by reference.
        mFragments=list;
        mTitles = titles;
    }
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
