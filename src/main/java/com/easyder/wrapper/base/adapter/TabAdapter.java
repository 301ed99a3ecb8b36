package com.easyder.wrapper.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager over a fixed list of fragments, which stay alive while the pager lives. Pages get
 * setUserVisibleHint(true) when they become the current page.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    @SuppressWarnings("deprecation")
    public TabAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
