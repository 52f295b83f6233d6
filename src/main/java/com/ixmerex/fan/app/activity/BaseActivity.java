/*
 * Base screen for the app's activities. It inflates the subclass layout, binds and injects fields,
 * sets up the toolbar and options menu, and keeps a venue list whose first entry stands for all
 * locations, followed by one entry per arena. The default arena is re-read from the data service
 * in onCreate, onResume and showVenueList, and it drives the location menu icon, the toolbar
 * subtitle and the selected index. Picking a venue in the popup stores its id in shared
 * preferences and broadcasts a reload intent carrying the chosen index. Fragments share one
 * container with back-stack entries, and location updates and geofencing are started in onResume
 * and stopped in onPause.
 */
package com.ixmerex.fan.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.ArenaListAdapter;
import com.ixmerex.fan.app.adapter.ArenaListItemViewHolder;
import com.ixmerex.fan.app.adapter.OnArenaSelectedListener;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.PageableFragment;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.FilterType;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.VenueMenu;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.service.RemoteLogger;

import io.realm.Sort;

import java.util.ArrayList;

import javax.inject.Inject;

import org.parceler.Parcels;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the venue popup broadcasts the chosen index.
     */
    public static final String VENUE_MENU_SELECTED_INDEX = "venueMenuSelectedIndex";
    /**
     * Broadcast action sent after a back press pops a fragment; the class-name prefix keeps it
     * distinct from other actions.
     */
    public static final String POP_BACKSTACK = BaseActivity.class.getName() + ".intent.POP_BACKSTACK";

    /**
     * Arena count that means a single venue; any other nonzero count marks the app as multi-venue.
     */
    private static final int SINGLE_VENUE = 1;
    /**
     * Shared-preferences key that holds the id of the venue the user last picked.
     */
    private static final String SELECTED_ARENA = "selectedArena";

    protected View baseLayout;
    @BindView(R.id.toolbar) @Nullable FanxToolbar toolbar;

    /**
     * Venue entries for the popup: index 0 is the all-locations entry, and arena i of the sorted
     * list sits at i + 1.
     */
    public ArrayList<ArenaItem> arenaItems;
    private int toolbarColor;
    public Arena defaultArena;
    private Menu menu;
    /**
     * Position in arenaItems of the current venue, kept in step with that layout.
     */
    private int selectedMenuItemIndex = 0;
    private OnVenueMenuIconClickListener onVenueMenuIconClickListener;
    private VenueMenu venueMenu;
    /**
     * Cached toolbar height in pixels; 0 means it has not been computed yet.
     */
    private int actionBarSize;

    @Inject AppContext currentAppContext;
    @Inject SharedPreferences sharedPreferences;

    /**
     * Pageable view types get a fresh PageableFragment built for the context; others reuse the
     * first fragment of the context's fragment list, which therefore must not be empty.
     */
    private BaseFragment getNextFragment(AppContext appContext) {
        if (appContext.getViewType().isPageable()) {
            return BaseFragment.newInstance(this, PageableFragment.class, appContext);
        }
        else {
            return (BaseFragment) appContext.getFragmentList(this).getFragments().get(0);
        }
    }

    /**
     * Sets the menu icons to match the current venue state. onResume calls it as well as
     * onCreateOptionsMenu, so menu may still be null there, and every item lookup is guarded.
     */
    private void initOptionsMenu() {

        if (App.isMultiVenue()) {
            Drawable arenaDrawable;
            if (defaultArena == null) {
                arenaDrawable = ContextCompat.getDrawable(this, R.drawable.ic_all_locations);
            } else {
                // Resolves the icon resource by name from the arena's icon string.
                arenaDrawable = UiUtil.getDrawableRes(this, UiUtil.getResName(this, R.string.arena_icon_name, defaultArena.getIcon()));
            }

            if (menu != null && menu.findItem(R.id.tool_location) != null) {
                menu.findItem(R.id.tool_location).setIcon(arenaDrawable);
            }
        } else {
            // Single-venue builds show a fixed marker tinted white instead of an arena-specific
            // icon.
            if (menu != null && menu.findItem(R.id.tool_location) != null) {
                menu.findItem(R.id.tool_location).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_location_marker_menu));
                menu.findItem(R.id.tool_location).getIcon().setTint(getResources().getColor(android.R.color.white, null));
            }
        }

        if (menu != null && menu.findItem(R.id.tool_geoFence) != null) {
            menu.findItem(R.id.tool_geoFence).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Rebuilds arenaItems from all arenas sorted by name ascending and works out
     * selectedMenuItemIndex. On a null or empty result the list stays empty and the multi-venue
     * flag keeps its old value.
     */
    private void prepareArenaListData() {
        this.arenaItems = new ArrayList<>();

        ArrayList<Arena> arenaList = (ArrayList<Arena>) App.dataService().fetchAllArenasForMap("name", Sort.ASCENDING);

        if (arenaList != null && !arenaList.isEmpty()) {
            // Exactly one arena turns multi-venue off; two or more turn it on.
            App.setIsMultiVenue(arenaList.size() != SINGLE_VENUE);
            ViewType viewType = getAppContext() == null ? null : getAppContext().getViewType();
            // The all-locations entry goes first, which shifts every arena position by one. Child
            // counts are per view-type child class, and that class is null when no view type is
            // known.
            this.arenaItems.add(new ArenaItem(this, getString(R.string.label_all_locations),
                    App.dataService().fetchNumberOfChildrenForDefaultArena(viewType == null ? null : viewType.getChildClass())));

            for (int i = 0; i < arenaList.size(); i++) {
                this.arenaItems.add(new ArenaItem(this, arenaList.get(i),
                        App.dataService().fetchNumberOfChildrenForArena(viewType == null ? null : viewType.getChildClass(), arenaList.get(i).getId())));
                // Example: for arenas A, B, C with default B the index becomes 2; with no default
                // arena it is 0; if the default matches none of them, the earlier value remains.
                if (defaultArena == null) {
                    selectedMenuItemIndex = 0;
                } else if (defaultArena.equals(arenaList.get(i))) {
                    selectedMenuItemIndex = i+1;
                }
            }
        }
    }

    /**
     * Replaces the container's content with the next fragment and records the step, so a back
     * press restores the previous fragment.
     */
    public void addFragment(AppContext appContext) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, getNextFragment(appContext))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adds the fragment on top of the current one instead of replacing it, fading on both push and
     * pop.
     */
    public void addFragmentFadeIn(AppContext appContext) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                        R.anim.fade_in, R.anim.fade_out)
                .add(R.id.fragment_container, getNextFragment(appContext))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Slides the new fragment up on entry and down when popped, while the one beneath scales down
     * and back up.
     */
    public void addFragmentSlideBottom(AppContext appContext) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.scale_down,
                        R.anim.scale_up, R.anim.slide_down_out)
                .add(R.id.fragment_container, getNextFragment(appContext))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Hook for toolbar menu clicks; returning false here reports the click as unhandled, and
     * subclasses override it.
     */
    protected boolean processMenuSelection(MenuItem item) {
        return false;
    }

    /**
     * Runs when back is pressed with at most one back-stack entry; subclasses can override it to
     * add an exit transition.
     */
    protected void finishTransition() {
        finish();
    }

    /**
     * Unwraps the parceled AppContext from the "appContext" extra on every call; returns null when
     * there is no intent or no such extra.
     */
    public AppContext getAppContext() {
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("appContext")) {
                return Parcels.unwrap(intent.getParcelableExtra("appContext"));
            }
        }

        return null;
    }

    public abstract int getLayoutResource();

    public View getBaseLayout() {
        return baseLayout;
    }

    public MainApplication getMainApplication() {
        return (MainApplication) getApplication();
    }

    public Menu getMenu() {
        return menu;
    }

    public int getSelectedMenuItemIndex() {
        return selectedMenuItemIndex;
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    /**
     * Adds the theme's actionBarSize to the activity vertical margin and caches the sum; for
     * example, 56 px plus 16 px gives 72. A missing attribute yields -1 before the margin is
     * added, and a sum of exactly 0 is recomputed on each call.
     */
    public int getToolbarSize() {
        if (actionBarSize == 0) {
            TypedValue typedValue = new TypedValue();
            int[] actionBarSizeAttr = new int[]{R.attr.actionBarSize};
            int indexOfAttrActionBarSize = 0;
            TypedArray styledAttributes = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);

            actionBarSize = styledAttributes.getDimensionPixelSize(indexOfAttrActionBarSize, -1);
            actionBarSize += (int)getResources().getDimension(R.dimen.activity_vertical_margin);

            styledAttributes.recycle();
        }

        return actionBarSize;
    }

    /**
     * The arena subtitle is shown only when the app is multi-venue.
     */
    public boolean isSetArenaTitle() {
        return App.isMultiVenue();
    }

    @Override
    public void onBackPressed() {
        // Pops only while more than one entry remains, so the first fragment pushed is never
        // popped alone; with one entry or none, the activity finishes through finishTransition.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            getApplication().sendBroadcast(new Intent(POP_BACKSTACK));
        } else {
            finishTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the toolbar in it.
        setContentView(getLayoutResource());

        ButterKnife.bind(this);

        // Injects currentAppContext and sharedPreferences; the venue selection callback writes to
        // the latter.
        MainApplication.component().inject(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return processMenuSelection(item);
                }
            });

            toolbar.init();
        }

        // The default arena must be known before prepareArenaListData, which derives the selected
        // index from it.
        defaultArena = App.dataService().fetchDefaultArena();

        prepareArenaListData();

        toolbarColor = getResources().getColor(R.color.primary);

        new BackgroundSetup().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stores the menu so initOptionsMenu and the venue callback can reach its items;
        // initOptionsMenu runs after inflation so those items exist.
        this.menu = menu;

        getMenuInflater().inflate(R.menu.main_menu, menu);

        initOptionsMenu();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the soft keyboard using baseLayout's window token, only when a subclass has set
        // baseLayout.
        if (baseLayout != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(baseLayout.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so both run only while the screen is in the
        // foreground.
        getMainApplication().stopLocationUpdates();
        getMainApplication().stopGeofencing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the default arena so the subtitle and location icon reflect the stored value
        // each time the screen returns.
        defaultArena = App.dataService().fetchDefaultArena();

        setArenaTitle(defaultArena);
        initOptionsMenu();

        if (toolbar != null) {
            // The back arrow routes through onBackPressed, so any subclass override applies to it
            // too.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            toolbar.setMediaPlayerButtonState();
        }

        ((MainApplication) getApplication()).startLocationUpdates();
        getMainApplication().startGeofencing();
    }

    /**
     * Clears the subtitle when the app is single-venue, when the current view type hides arena
     * names, or when the arena is null; otherwise shows the arena name. Does nothing without a
     * toolbar.
     */
    public void setArenaTitle(Arena defaultArena) {

        if (toolbar == null) {
            return;
        }

        if (!isSetArenaTitle()) {
            toolbar.setSubtitle("");
            return;
        }

        if (getAppContext() != null && getAppContext().getViewType() != null
                && !getAppContext().getViewType().showArenaName()) {
            toolbar.setSubtitle("");
            return;
        }

        if (defaultArena == null) {
            toolbar.setSubtitle("");
        } else  {
            toolbar.setSubtitle(ModelUtil.valueOf(defaultArena.getName()));
        }
    }

    public void setBaseLayout(View baseLayout) {
        this.baseLayout = baseLayout;
    }

    public void setCurrentAppContext(AppContext currentAppContext) {
        this.currentAppContext = currentAppContext;
    }

    public void setOnVenueMenuIconClickListener(OnVenueMenuIconClickListener onVenueMenuIconClickListener) {
        this.onVenueMenuIconClickListener = onVenueMenuIconClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    /**
     * Opens the venue chooser at the anchor view. A tap from the icon goes to the registered
     * listener when one is set; otherwise a VenueMenu popup is built with the current venue
     * preselected.
     */
    public void showVenueList(View anchor, boolean fromIcon) {
        if (anchor == null) {
            return;
        }

        defaultArena = App.dataService().fetchDefaultArena();
        // With no default arena, the all-locations entry is preselected by its "ALL_LOCATIONS" id.
        ArenaItem selectedArenaItem = defaultArena == null
                ? ModelUtil.findArenaItemById(arenaItems, "ALL_LOCATIONS")
                : ModelUtil.findArenaItemById(arenaItems, defaultArena.getId());

        if (fromIcon && onVenueMenuIconClickListener != null) {
            onVenueMenuIconClickListener.onVenueMenuClick(anchor, menu);
        } else {
            OnArenaSelectedListener onArenaSelectedListener = new OnArenaSelectedListener() {
                @Override
                public void onArenaSelected(int index) {
                    // index is a position in arenaItems, so 0 is the all-locations entry.
                    ArenaItem item = arenaItems.get(index);
                    RemoteLogger.logVenueMenuSelectEvent(item.getName());
                    defaultArena = item.getArena();
                    selectedMenuItemIndex = index;
                    // Persists the choice under SELECTED_ARENA; apply writes it asynchronously.
                    sharedPreferences.edit().putString(SELECTED_ARENA, item.getId()).apply();

                    if (menu != null && menu.findItem(R.id.tool_location) != null) {
                        menu.findItem(R.id.tool_location).setIcon(ContextCompat.getDrawable(BaseActivity.this, item.getMenuIconResId()));
                    }
                    // venueMenu is assigned before show, so it refers to this popup when the
                    // callback fires.
                    venueMenu.dismiss();
                    setArenaTitle(item.getArena());

                    // Broadcasts a reload request that carries the chosen index for receivers
                    // listening on this action.
                    Intent updateIntent = new Intent("DATALOAD_UPDATE");
                    updateIntent.putExtra("UPDATED", true);
                    updateIntent.putExtra(VENUE_MENU_SELECTED_INDEX, index);
                    sendBroadcast(updateIntent);
                }

                @Override
                public void onSelected(int position, String entityId, FilterType filterType) {
                    /* Do nothing */
                }
            };

            ViewType viewType = getAppContext() == null ? null : getAppContext().getViewType();
            ArenaListAdapter adapter = new ArenaListAdapter<>(arenaItems, onArenaSelectedListener, selectedArenaItem, this,
                    viewType, ArenaListItemViewHolder.class, R.layout.arena_list_item, R.layout.arena_list_item_selected, false);
            venueMenu = new VenueMenu.VenueMenuBuilder(this, anchor).setArenaListAdapter(adapter)
                    .setArena(defaultArena)
                    .setToolbar(toolbar)
                    .build();
            venueMenu.show();
        }
    }

    /**
     * Mirrors the CharSequence overload for string resource ids.
     */
    @Override
    public void setTitle(int title) {
        if (toolbar != null) {
            toolbar.setTitle(getString(title));
        }
        super.setTitle(title);
    }

    /**
     * Lets a screen take over taps on the venue icon; it receives the anchor view and the options
     * menu.
     */
    public interface OnVenueMenuIconClickListener {
        void onVenueMenuClick(View view, Menu menu);
    }

    private class BackgroundSetup extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
