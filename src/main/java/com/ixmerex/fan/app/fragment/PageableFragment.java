package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.FragmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages of a pageable view type (one per model), opening on the list's starting page.
 * The pages skip their own page setup, so toolbar, background and title follow the page shown.
 */
public class PageableFragment extends BaseFragment implements TopLevelFragment {

    private final List<BaseFragment> pages = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pageable;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        FragmentList<BaseFragment> fragmentList = getAppContext().getFragmentList(getBaseActivity());
        pages.clear();
        int start = 0;
        if (fragmentList != null) {
            pages.addAll(fragmentList.getFragments());
            start = fragmentList.getStartingFragment();
        }

        pager = view.findViewById(R.id.pageable_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        pager.setCurrentItem(start, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageSetup();
            }
        });
    }

    @Override
    protected void onPageSetup() {
        if (pager == null || pages.isEmpty()) {
            return;
        }
        BaseFragment page = pages.get(pager.getCurrentItem());
        setupPage(page);
        // A scrollable leaf hands its title to the toolbar itself once its header scrolls away.
        if (!(page instanceof ScrollableLeafFragment)) {
            setTitle(page.getAppContext().getTitle());
        }
    }
}
