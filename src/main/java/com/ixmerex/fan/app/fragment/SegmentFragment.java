/*
 * Lists a segment's items with a check mark for each followed one, and a tap flips that item's
 * follow state through SegmentManager and redraws the list. The segment arrives in the arguments
 * as a Parcelable, so newInstance is the way to create the fragment. The changed flag records that
 * at least one tap happened since the last pause. onPause sends the notification tags only when it
 * is set, so leaving without a tap sends nothing.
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
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * The items of a segment (teams to follow, or demographics), each checked when followed; a tap
 * follows or unfollows it. Push tags are registered again when the user leaves after a change.
 */
public class SegmentFragment extends Fragment {

    private static final String SEGMENT = "segment";
    private static final String SHOW_TITLE = "show_title";

    /**
     * Set by any tap, even one that later toggles the same item back, and cleared as soon as the
     * tags are sent.
     */
    private boolean changed;
    private SimpleRowAdapter<Segment.Item> adapter;

    /**
     * showTitle puts the segment's title above its items, for hosts that do not show it in the
     * toolbar.
     */
    public static Fragment newInstance(Segment segment, boolean showTitle) {
        Bundle args = new Bundle();
        args.putParcelable(SEGMENT, segment);
        args.putBoolean(SHOW_TITLE, showTitle);
        SegmentFragment fragment = new SegmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        Segment segment = getArguments().getParcelable(SEGMENT);
        SegmentManager segmentManager = new SegmentManager(getActivity());

        SimpleRowAdapter.Row.setText(view.findViewById(R.id.list_header),
                getArguments().getBoolean(SHOW_TITLE) ? segment.getTitle() : null);
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.list_empty),
                segment.isEmpty() ? getString(R.string.segment_empty) : null);

        adapter = new SimpleRowAdapter<>((item, row) -> {
            row.title.setText(item.getName());
            row.check.setVisibility(View.VISIBLE);
            // The check state is read from segmentManager on every bind, so the fragment keeps no
            // copy of which items are followed.
            row.check.setChecked(segmentManager.isFollowed(segment, item));
        }, item -> {
            // Writes the opposite of the current state, so a second tap on the same item undoes
            // the first.
            segmentManager.setFollowed(segment, item, !segmentManager.isFollowed(segment, item));
            changed = true;
            adapter.notifyDataSetChanged();
        });
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        adapter.setItems(segment.getItems());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (changed) {
            changed = false;
            // Registers the whole tag set built by UiUtil, not just the tag of the item that
            // changed.
            App.mobileService().registerTags(UiUtil.getNotificationTags(getActivity()));
        }
    }
}
