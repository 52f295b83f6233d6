/*
 * Lists the venues from fetchAllArenasForMap sorted by name in ascending order. A tap pushes a
 * SectionFragment for that venue onto the hosting SectionActivity with fromVenueList true, so the
 * section list is headed by the venue's name.
 */
package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SectionActivity;
import com.ixmerex.fan.model.realm.Arena;

import io.realm.Sort;

/**
 * The venues of a multi-venue app, by name; picking one opens its sections.
 */
public class SelectVenueFragment extends Fragment {

    private static final String SECTION_FRAGMENT_TAG = "sectionFragment";

    public static Fragment newInstance() {
        return new SelectVenueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.list_header), getString(R.string.choose_venue));

        SimpleRowAdapter<Arena> adapter = new SimpleRowAdapter<>(
                (arena, row) -> row.title.setText(arena.getName()),
                arena -> ((SectionActivity) getActivity()).pushFragment(
                        SectionFragment.newInstance(arena.getId(), true), SECTION_FRAGMENT_TAG, true));
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        adapter.setItems(App.dataService().fetchAllArenasForMap("name", Sort.ASCENDING));
        return view;
    }
}
