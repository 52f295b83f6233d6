package com.ixmerex.fan.app.adapter.team;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the team screen, each a titled fragment, in the order they are added.
 */
public class TeamViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TeamViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragments(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** By tab, not by position: the set of tabs changes from team to team and when the roster arrives. */
    @Override
    public long getItemId(int position) {
        return titles.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
