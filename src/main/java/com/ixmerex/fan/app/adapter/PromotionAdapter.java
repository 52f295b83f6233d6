/*
 * Shows promotions in a RecyclerView. It keeps its own copy of the list, so only the constructor
 * and updateAdapter change what is shown. Each bind sets the name, loads the image with a
 * placeholder, logs an impression for the screen given at construction, and attaches a tap handler
 * that opens the promotion through the hosting activity.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.RemoteLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * List of offers: image and name per row. A shown row counts as an impression on the adapter's
 * screen; a tap opens the promotion on top of the list.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private final List<Promotion> promotions = new ArrayList<>();
    private final Activity activity;
    private final RemoteLogger.Screen screen;

    public PromotionAdapter(List<Promotion> promotions, Activity activity, RemoteLogger.Screen screen) {
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen.
        this.promotions.addAll(promotions);
        this.activity = activity;
        this.screen = screen;
    }

    public void updateAdapter(List<Promotion> newPromotions) {
        promotions.clear();
        promotions.addAll(newPromotions);
        // This refreshes the whole set: every visible row is bound again, which logs its
        // impression again.
        notifyDataSetChanged();
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromotionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {
        final Promotion promotion = promotions.get(position);
        holder.name.setText(promotion.getName());
        // The card image and the plain image are passed to the loader's source in that order.
        ImageUriLoaderFactory.configure()
                .source(promotion.getCardImage(), promotion.getImage())
                .placeholder(R.drawable.img_placeholder_promotion)
                .load(holder.image);
        // This is logged on every bind, so a row that scrolls away and comes back, or a data
        // refresh, counts as another impression.
        RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_impression, promotion, screen);
        // The listener is set on every bind because holders are recycled; each handler captures
        // the promotion of its own bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext appContext = new AppContext(ViewType.PROMOTION, promotion.getId(), Promotion.class.getName());
                appContext.setTitle(promotion.getName());
                // Inside a BaseActivity, the promotion is added as a fragment on the current
                // screen; any other activity starts ContentActivity with it.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).addFragment(appContext);
                } else {
                    MainActivity.launch(activity, appContext, ContentActivity.class);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    static class PromotionViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PromotionViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.promotion_image);
            name = itemView.findViewById(R.id.promotion_name);
        }
    }
}
