/*
 * Lists venues, each row bound by a view holder class given at construction and built by
 * reflection. The set of checked row positions is shared with the holders, which read it through
 * isChecked and report taps through onChecked. In single-select mode a check clears the set before
 * adding its row. The constructor pre-checks the row of the selected item when the list contains
 * it.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * List of venues with a check per row. The selected item's row uses its own layout. Checking a row
 * tells the listener; without multiSelect, checking a row unchecks the others.
 */
public class ArenaListAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * View type codes returned by getItemViewType; SELECTED_ITEM picks selectedItemLayout.
     */
    private static final int ITEM = 0;
    private static final int SELECTED_ITEM = 1;

    private final ArrayList<ArenaItem> items;
    private final OnArenaSelectedListener listener;
    private final ArenaItem selectedItem;
    private final Context context;
    private final ViewType viewType;
    private final Class<VH> holderClass;
    private final int itemLayout;
    private final int selectedItemLayout;
    private final boolean multiSelect;
    /**
     * Positions of checked rows, by adapter index, not the items themselves.
     */
    private final Set<Integer> checked = new HashSet<>();

    public ArenaListAdapter(ArrayList<ArenaItem> items, OnArenaSelectedListener listener, ArenaItem selectedItem,
                            Context context, ViewType viewType, Class<VH> holderClass, int itemLayout,
                            int selectedItemLayout, boolean multiSelect) {
        this.items = items;
        this.listener = listener;
        this.selectedItem = selectedItem;
        this.context = context;
        this.viewType = viewType;
        this.holderClass = holderClass;
        this.itemLayout = itemLayout;
        this.selectedItemLayout = selectedItemLayout;
        this.multiSelect = multiSelect;
        // indexOf matches by equals; when the selected item is absent (-1) nothing starts checked.
        int selectedIndex = items.indexOf(selectedItem);
        if (selectedIndex >= 0) {
            checked.add(selectedIndex);
        }
    }

    public boolean isChecked(int position) {
        return checked.contains(position);
    }

    public void onChecked(int position, boolean isChecked) {
        // Checking rebinds every row so a previously checked row redraws unchecked; only a check
        // calls the listener, while unchecking refreshes just its own row.
        if (isChecked) {
            if (!multiSelect) {
                checked.clear();
            }
            checked.add(position);
            notifyDataSetChanged();
            listener.onArenaSelected(position);
        } else {
            checked.remove(position);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The test is by identity, so only the very instance passed as selectedItem gets the
        // selected layout.
        return items.get(position) == selectedItem ? SELECTED_ITEM : ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(type == SELECTED_ITEM ? selectedItemLayout : itemLayout, parent, false);
        try {
            // getConstructor finds only a public constructor taking (ArenaListAdapter, View,
            // Context, ViewType); any reflective failure becomes an IllegalStateException.
            return holderClass.getConstructor(ArenaListAdapter.class, View.class, Context.class, ViewType.class)
                    .newInstance(this, view, context, viewType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
