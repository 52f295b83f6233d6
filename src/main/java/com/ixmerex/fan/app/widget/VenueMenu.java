/*
 * Builds a drop-down list of arenas in a PopupWindow. VenueMenuBuilder collects the context,
 * anchor, adapter and an optional toolbar, and build() passes the builder to the private
 * constructor, which inflates the list, attaches the adapter and creates the window once. show()
 * and dismiss() then act on that single window. When a toolbar is set, it is both the anchor and
 * the source of the width, and its width is read at build time.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.ArenaListAdapter;
import com.ixmerex.fan.model.realm.Arena;

/**
 * The venue list dropped down below the toolbar (or below its anchor when there is no toolbar).
 */
public class VenueMenu {

    private final PopupWindow popupWindow;
    private final View anchor;

    private VenueMenu(VenueMenuBuilder builder) {
        // The list is inflated with no parent, so the root's own layout params are dropped and the
        // PopupWindow decides its size.
        RecyclerView list = (RecyclerView) LayoutInflater.from(builder.context).inflate(R.layout.venue_menu, null);
        list.setLayoutManager(new LinearLayoutManager(builder.context));
        list.setAdapter(builder.arenaListAdapter);
        anchor = builder.toolbar != null ? builder.toolbar : builder.anchor;
        // An unlaid-out toolbar reports width 0, so the popup wraps its content instead. For
        // example, a toolbar measured at 1080 px gives a 1080 px-wide menu.
        int width = builder.toolbar != null && builder.toolbar.getWidth() > 0
                ? builder.toolbar.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        // A focusable popup takes the key focus, so the back key closes the menu rather than the
        // screen.
        popupWindow = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older platform levels, outside touches only dismiss a PopupWindow that has a
        // background, hence the transparent drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Only context and anchor are required. The adapter and toolbar are optional and can be set in
     * any order before build().
     */
    public static class VenueMenuBuilder {
        private final Context context;
        private final View anchor;
        private ArenaListAdapter arenaListAdapter;
        private Toolbar toolbar;

        public VenueMenuBuilder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
        }

        public VenueMenuBuilder setArenaListAdapter(ArenaListAdapter arenaListAdapter) {
            this.arenaListAdapter = arenaListAdapter;
            return this;
        }

        /**
         * The current venue (null for all locations); the adapter already checks its row.
         */
        public VenueMenuBuilder setArena(Arena arena) {
            return this;
        }

        public VenueMenuBuilder setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
            return this;
        }

        public VenueMenu build() {
            return new VenueMenu(this);
        }
    }
}
