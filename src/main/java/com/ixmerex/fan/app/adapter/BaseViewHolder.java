package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;

/**
 * Row of an ArenaListAdapter. Subclasses need the public
 * (ArenaListAdapter, View, Context, ViewType) constructor the adapter builds them with.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected ArenaListAdapter adapter;
    protected Context context;
    protected ViewType viewType;

    public BaseViewHolder(ArenaListAdapter adapter, View view, Context context, ViewType viewType) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        this.viewType = viewType;
    }

    public abstract void bindModel(ArenaItem item);

    abstract void setChecked(boolean checked);
}
