/*
 * Shows a list of Card items in a RecyclerView, building every row from one layout and a holder
 * class given at construction. The holder is created by reflection, and binding hands it the
 * activity, the card, its position and the allLocations flag. updateAdapter swaps the contents in
 * place and re-reads allLocations from the data service before redrawing.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;
import com.google.common.collect.Lists;

import java.lang.reflect.Constructor;
import java.util.List;

@SuppressWarnings("unchecked")
public class CardAdapter<T extends BaseCardViewHolder> extends RecyclerView.Adapter<T> {

    private BaseActivity activity;
    /**
     * The constructor replaces this empty list with the caller's own list object, so updateAdapter
     * clears and refills that same object.
     */
    private List<Card> list = Lists.newArrayList();
    private int layout;
    private Class<T> viewHolderClass;
    private boolean allLocations;
    private boolean isHomeScreen;

    public CardAdapter(BaseActivity activity, List<Card> list, int layout, Class<T> viewHolderClass, boolean allLocations, boolean isHomeScreen) {
        this.activity = activity;
        this.list = list;
        this.layout = layout;
        this.viewHolderClass = viewHolderClass;
        this.allLocations = allLocations;
        this.isHomeScreen = isHomeScreen;
        // Stable ids come from getItemId, so two cards whose ids share a hash code get the same
        // item id.
        setHasStableIds(true);
    }

    public Card getCardAt(int position) {
        return this.list.get(position);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public long getItemId(int position) {
        // The int hash code is widened to long, and a card with a null id throws here.
        return list.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return this.list.get(position).getViewType().getId();
    }

    public void updateAdapter(List<Card> categoryList) {
        if (categoryList != null) {
            this.list.clear();
            this.list.addAll(categoryList);
            // This is recomputed on every non-null update: true only when no default arena is
            // stored, whatever was passed to the constructor.
            this.allLocations = App.dataService().fetchDefaultArena() == null;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(T viewHolder, int position) {
        viewHolder.bind(activity, list.get(position), position, allLocations);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // The holder class needs a public (View, boolean) constructor; any failure is rethrown
            // as IllegalStateException. viewType is ignored, so every row uses the same layout.
            Constructor<?> ctor= viewHolderClass.getConstructor(View.class, boolean.class);
            return (T) ctor.newInstance(itemView, isHomeScreen);
        } catch (Throwable t)  {
            throw new IllegalStateException("Cannot create " + viewHolderClass.getName(), t);
        }
    }
}
