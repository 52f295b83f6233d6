package com.ixmerex.fan.app.model;

import com.ixmerex.fan.app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The pages a view type opens with, and the index of the page shown first.
 */
public class FragmentList<T extends BaseFragment> {

    private final List<T> fragments = new ArrayList<>();
    private int startingFragment;

    public FragmentList() {
    }

    /**
     * Takes any BaseFragment: a view type may list a fragment under a narrower declared type.
     */
    @SuppressWarnings("unchecked")
    public FragmentList(BaseFragment first) {
        fragments.add((T) first);
    }

    public void add(T fragment) {
        fragments.add(fragment);
    }

    public void addAll(Collection<? extends T> others) {
        fragments.addAll(others);
    }

    public List<T> getFragments() {
        return fragments;
    }

    public int getStartingFragment() {
        return startingFragment;
    }

    public void setStartingFragment(int startingFragment) {
        this.startingFragment = startingFragment;
    }
}
