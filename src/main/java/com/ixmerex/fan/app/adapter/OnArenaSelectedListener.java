package com.ixmerex.fan.app.adapter;

import com.ixmerex.fan.app.model.FilterType;

/**
 * Told when a row of a venue list is chosen.
 */
public interface OnArenaSelectedListener {

    void onArenaSelected(int index);

    void onSelected(int position, String entityId, FilterType filterType);
}
