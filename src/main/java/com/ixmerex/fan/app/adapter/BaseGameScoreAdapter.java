/*
 * Lists one row per PeriodStat in the given list, with no header row, showing each stat's display
 * name as the period label.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.google.common.base.Strings;

import java.util.ArrayList;

public class BaseGameScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so changes made to it appear only once the adapter is
     * notified.
     */
    protected final ArrayList<PeriodStat> gameScoreList;
    protected PeriodStat stat;

    public BaseGameScoreAdapter(ArrayList<PeriodStat> gameScoreList) {
        this.gameScoreList = gameScoreList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_score_item_view, parent, false);

        return new PeriodStatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // stat keeps whichever entry was bound most recently.
        stat = gameScoreList.get(position);

        // An empty or null name sets null text, so a recycled row loses its previous period label.
        if (!Strings.isNullOrEmpty(stat.getDisplayName()))   {
            ((PeriodStatViewHolder) holder).period.setText(stat.getDisplayName());
        }
        else    {
            ((PeriodStatViewHolder) holder).period.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return gameScoreList.size();
    }
}
