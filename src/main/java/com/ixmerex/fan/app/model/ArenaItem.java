package com.ixmerex.fan.app.model;

import android.content.Context;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Arena;

/**
 * An entry of the venue menu and of the map's venue list: one arena, or the "all locations" entry
 * (id ALL_LOCATIONS, no arena). The count is of the current screen's children at that venue.
 * An arena's icon number picks the drawables named by R.string.arena_icon_name (list and menu),
 * ic_arena_marker_N and ic_arena_label_N (map) when the app has them.
 */
public class ArenaItem {

    public static final String ALL_LOCATIONS = "ALL_LOCATIONS";

    private final String id;
    private final String name;
    private final Arena arena;
    private final int childCount;
    private final int iconResId;
    private final int mapIconResId;
    private final int mapLabelIconResId;

    public ArenaItem(Context context, String label, int childCount) {
        this.id = ALL_LOCATIONS;
        this.name = label;
        this.arena = null;
        this.childCount = childCount;
        this.iconResId = R.drawable.ic_all_locations;
        this.mapIconResId = R.drawable.ic_marker_section_small;
        this.mapLabelIconResId = R.drawable.ic_marker_section_small;
    }

    public ArenaItem(Context context, Arena arena, int childCount) {
        this.id = arena.getId();
        this.name = arena.getName();
        this.arena = arena;
        this.childCount = childCount;
        String iconName = context.getString(R.string.arena_icon_name, String.valueOf(arena.getIcon()));
        this.iconResId = drawable(context, iconName, R.drawable.ic_location_marker_menu);
        this.mapIconResId = drawable(context, "ic_arena_marker_" + arena.getIcon(), R.drawable.ic_marker_section_small);
        this.mapLabelIconResId = drawable(context, "ic_arena_label_" + arena.getIcon(), R.drawable.ic_marker_section_small);
    }

    private static int drawable(Context context, String name, int fallback) {
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId == 0 ? fallback : resId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Arena getArena() {
        return arena;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMenuIconResId() {
        return iconResId;
    }

    public int getMapIconResId() {
        return mapIconResId;
    }

    public int getMapLabelIconResId() {
        return mapLabelIconResId;
    }
}
