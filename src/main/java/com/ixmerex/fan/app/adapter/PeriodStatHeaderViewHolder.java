package com.ixmerex.fan.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of a period stat table.
 */
public class PeriodStatHeaderViewHolder extends RecyclerView.ViewHolder {

    public PeriodStatHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
