package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;

/**
 * Row of one period of a game's score table.
 */
public class PeriodStatViewHolder extends RecyclerView.ViewHolder {

    public TextView period;

    public PeriodStatViewHolder(View itemView) {
        super(itemView);
        period = itemView.findViewById(R.id.period);
    }
}
