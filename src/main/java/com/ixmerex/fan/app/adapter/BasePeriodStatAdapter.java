/*
 * Base adapter for period stat tables. Row 0 is a header, and each later row is a stat row
 * inflated from the layout the subclass passes in. Binding does nothing at this level, and
 * subclasses supply team logos through setTeamLogos.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.PeriodStat;

import java.util.ArrayList;

public abstract class BasePeriodStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int PERIOD_STAT_HEADER = 0;
    protected static final int PERIOD_STAT = 1;

    protected ArrayList<PeriodStat> teamStatList;
    protected Game game;
    protected int statLayout;
    protected Context context;

    public BasePeriodStatAdapter(ArrayList<PeriodStat> teamStatList, Game game, int statLayout, Context context) {
        this.teamStatList = teamStatList;
        this.game = game;
        this.statLayout = statLayout;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even a header; otherwise, e.g., 3 stats give 4
        // rows, so a stat's index is its position minus one.
        return (teamStatList == null) ? 0 : 1 + teamStatList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PERIOD_STAT_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_stat_header, parent, false);

            return new PeriodStatHeaderViewHolder(view);
        } else if (viewType == PERIOD_STAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(statLayout, parent, false);

            return new PeriodStatViewHolder(view);
        }
        else    {
            // This class's getItemViewType only yields the two constants, so this branch is not
            // reached through it.
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? PERIOD_STAT_HEADER : PERIOD_STAT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

    public abstract void setTeamLogos(ImageView homeIcon, ImageView awayIcon);
}
