/*
 * Builds a checkable list of the sections the data service returns and ties the choice to one
 * venue id taken from the arguments. The saved choice for that venue is read once when the view is
 * made. Each tap saves the new id for the venue and redraws every row, so only the tapped section
 * stays checked. The header shows the venue's name only when the fragment was opened from the
 * venue list and the venue is found; otherwise it shows the choose-section text.
 */
package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Section;

import java.util.List;

/**
 * The seat sections to choose from at one venue; the chosen one is saved for that venue (the
 * map marks it as "your section") and shown checked.
 */
public class SectionFragment extends Fragment {

    private static final String ARENA_ID = "arena_id";
    private static final String FROM_VENUE_LIST = "from_venue_list";

    private String arenaId;
    /**
     * The section saved for arenaId, compared with each row's id to set its check mark; null
     * leaves every row unchecked.
     */
    private String currentSectionId;
    private SimpleRowAdapter<Section> adapter;

    /**
     * fromVenueList is true when a venue was picked first; the venue's name then heads the list.
     */
    public static Fragment newInstance(String arenaId, boolean fromVenueList) {
        Bundle args = new Bundle();
        args.putString(ARENA_ID, arenaId);
        args.putBoolean(FROM_VENUE_LIST, fromVenueList);
        SectionFragment fragment = new SectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        arenaId = getArguments().getString(ARENA_ID);
        currentSectionId = UiUtil.getCurrentSection(getActivity(), arenaId);

        TextView header = view.findViewById(R.id.list_header);
        Arena arena = getArguments().getBoolean(FROM_VENUE_LIST) ? App.dataService().fetchArenaById(arenaId) : null;
        SimpleRowAdapter.Row.setText(header, arena == null ? getString(R.string.choose_section) : arena.getName());

        adapter = new SimpleRowAdapter<>((section, row) -> {
            row.title.setText(section.getName());
            row.check.setVisibility(View.VISIBLE);
            // section.getId() is the receiver of equals, so each section must have a non-null id.
            row.check.setChecked(section.getId().equals(currentSectionId));
        }, section -> {
            currentSectionId = section.getId();
            UiUtil.setCurrentSection(getActivity(), arenaId, currentSectionId);
            // Redraws all rows, so the earlier choice loses its check and the new one gains it.
            adapter.notifyDataSetChanged();
        });
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        List<Section> sections = App.dataService().fetchAllSections();
        adapter.setItems(sections);
        // Passing null hides the empty message when there is at least one section.
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.list_empty), sections.isEmpty() ? getString(R.string.no_sections) : null);
        return view;
    }
}
