/*
 * Shows one selectable arena row. bindModel copies the name and icon, reads the checked state from
 * the adapter by position and disables rows whose arena has no children. A tap flips that state in
 * the adapter.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;

public class ArenaListItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    private RobotoTextView arenaName;
    private ImageView arenaIcon;
    private RobotoTextView noChildLabel;
    private ImageView check;

    public ArenaListItemViewHolder(ArenaListAdapter adapter, View view, Context context, ViewType viewType) {
        super(adapter, view, context, viewType);

        arenaName = view.findViewById(R.id.name);
        arenaIcon = view.findViewById(R.id.arena_icon);
        noChildLabel = view.findViewById(R.id.no_child);
        check = view.findViewById(R.id.checked);

        view.setOnClickListener(this);
    }

    @Override
    public void bindModel(ArenaItem item) {
        // Checked state lives in the adapter, keyed by position rather than held in the holder, so
        // a recycled holder picks up the right value.
        setChecked(adapter.isChecked(getAdapterPosition()));

        arenaName.setText(item.getName());
        arenaIcon.setImageResource(item.getIconResId());
        // The label stays disabled in every case; only its text and visibility change.
        noChildLabel.setEnabled(false);
        if (item.getChildCount() > 0) {
            itemView.setEnabled(true);
            arenaName.setEnabled(true);
            noChildLabel.setVisibility(View.GONE);
        }
        else {
            itemView.setEnabled(false);
            arenaName.setEnabled(false);
            // Empty arenas get an explanation only for TEAMS and PLACES; any other or null view
            // type clears and hides the label, so a recycled row shows no old text.
            if (viewType != null) {
                switch (viewType) {
                    case TEAMS:
                        noChildLabel.setText(context.getString(R.string.no_has_teams));
                        noChildLabel.setVisibility(View.VISIBLE);
                        break;
                    case PLACES:
                        noChildLabel.setText(context.getString(R.string.no_has_places));
                        noChildLabel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        noChildLabel.setText("");
                        noChildLabel.setVisibility(View.GONE);
                        break;
                }
            }
            else {
                noChildLabel.setText("");
                noChildLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles from the adapter's stored value, e.g. unchecked becomes true, and marks the row
        // selected to match.
        boolean newValue = !adapter.isChecked(getAdapterPosition());
        adapter.onChecked(getAdapterPosition(), newValue);
        itemView.setSelected(newValue);
    }

    @Override
    void setChecked(boolean newValue) {
        if (newValue) {
            check.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the check's space, so the name does not shift when the state
            // toggles.
            check.setVisibility(View.INVISIBLE);
        }
    }
}
