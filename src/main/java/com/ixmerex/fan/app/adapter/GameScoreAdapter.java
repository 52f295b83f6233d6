/*
 * RecyclerView adapter whose row count is the size of a PeriodStat list, creating one
 * game_score_item row for each entry.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.PeriodStat;

import java.util.ArrayList;

public class GameScoreAdapter extends RecyclerView.Adapter<PeriodStatViewHolder> {

    /**
     * The constructor's list replaces this empty one, and getItemCount reads its size.
     */
    private ArrayList<PeriodStat> gameScoreList = new ArrayList<>();

    public GameScoreAdapter(ArrayList<PeriodStat> gameScoreList) {
        this.gameScoreList = gameScoreList;
    }

    @Override
    public int getItemCount() {
        return gameScoreList.size();
    }

    @Override
    public void onBindViewHolder(PeriodStatViewHolder viewHolder, int position) {
    }

    @Override
    public PeriodStatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates without attaching, because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.game_score_item, viewGroup, false);

        return new PeriodStatViewHolder(view);
    }
}
