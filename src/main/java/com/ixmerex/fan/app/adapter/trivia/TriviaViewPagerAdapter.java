/*
 * Pages a trivia game's fragments in a ViewPager2. setData replaces the whole set, and
 * createFragment returns the stored instances instead of building new ones.
 */
package com.ixmerex.fan.app.adapter.trivia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The screens of a trivia game, in order.
 */
public class TriviaViewPagerAdapter extends FragmentStateAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public TriviaViewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen until the next
     * call.
     */
    public void setData(ArrayList<Fragment> data) {
        fragments.clear();
        fragments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
