/*
 * Provides the shared base for the app's fragments. Each carries an AppContext, which newInstance
 * passes in as a Parcels-wrapped argument and getAppContext reads back lazily. Its view type
 * decides the page setup and which menu items appear. onCreateView inflates the subclass's layout,
 * binds views with ButterKnife, then hands the view to the subclass hook. Every onResume registers
 * a receiver for the back-stack-pop broadcast and runs the page setup, and onPause unregisters it.
 * The page setup sets the activity's base layout, background, toolbar and home indicator, records
 * the context on the activity and re-prepares the menu.
 */
package com.ixmerex.fan.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

public abstract class BaseFragment extends Fragment {
    /**
     * Cached by the first getAppContext call; null until then.
     */
    private AppContext appContext;

    /**
     * Optional binding that stays null when the layout has no view with this id; setupPage uses it
     * for non-pageable view types.
     */
    @Nullable
    @BindView(R.id.t_base_layout)
    public View baseLayout;
    /**
     * Used by setupPage in place of baseLayout when the view type is pageable; null if the layout
     * lacks it.
     */
    @Nullable
    @BindView(R.id.py_base_layout)
    public View pageableBaseLayout;

    //redo the page setup when the back stack is popped
    private BroadcastReceiver popBackStack = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPageSetup();
        }
    };

    /**
     * Stores the AppContext under its class name, the same key getAppContext reads, in the
     * argument bundle passed to instantiate. The unchecked cast matches because the class name
     * given is that of T.
     */
    public static <T extends BaseFragment> T newInstance(Activity activity, final Class<T> baseFragmentImplementation, AppContext appContext) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppContext.class.getName(), Parcels.wrap(appContext));
        return (T) BaseFragment.instantiate(activity, baseFragmentImplementation.getName(), bundle);
    }

    public AppContext getAppContext() {
        // Resolved once. A fragment without arguments falls back to a HOME context, otherwise the
        // wrapped context is unwrapped. Later calls return the same object, so changes made to it
        // last for the fragment's lifetime.
        if (appContext == null) {
            if (getArguments() == null) {
                appContext = new AppContext(ViewType.HOME);
            } else {
                appContext = Parcels.unwrap(getArguments().getParcelable(AppContext.class.getName()));
            }
        }

        return appContext;
    }

    public MainApplication getApplication() {
        // Requires the fragment to be attached, since getActivity() is null otherwise.
        return (MainApplication) getActivity().getApplication();
    }

    public BaseActivity getBaseActivity() {
        // The cast succeeds only when the host activity is a BaseActivity; the toolbar getters
        // below rely on this.
        return (BaseActivity) getActivity();
    }

    protected ActionBar getSupportActionBar() {
        // Returns null while the fragment is detached instead of dereferencing a missing activity.
        if(getBaseActivity() == null) {
            return null;
        } else {
            return getBaseActivity().getSupportActionBar();
        }
    }

    protected Toolbar getToolbar() {
        return getBaseActivity().getToolbar();
    }

    protected int getToolbarColor() { return getBaseActivity().getToolbarColor();}

    protected int getToolbarSize() { return getBaseActivity().getToolbarSize(); }

    public boolean hasMenuOptions() {
        ViewType viewType = getAppContext().getViewType();
        // True if the view type enables at least one of the seven items that onPrepareOptionsMenu
        // toggles; with all seven off, the fragment requests no options menu.
        return viewType.showCalendarMenu() ||
                viewType.showShareMenu() ||
                viewType.showMapMenu() ||
                viewType.showRedeemablesMenu() ||
                viewType.showSearchMenu() ||
                viewType.showTicketsMenu() ||
                viewType.showMultiArenaMenu();
    }

    /**
     * Layout inflated by onCreateView; it must hold every view that subclasses bind.
     */
    protected abstract int getLayoutResource();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding runs before the subclass hook, so bound fields are ready inside it.
        ButterKnife.bind(this, view);
        onCreateView(view, savedInstanceState);

        // Only top-level fragments contribute options menu items.
        if(this instanceof TopLevelFragment) {
            setHasOptionsMenu(hasMenuOptions());
        }

        return view;
    }

    protected void onCreateView(View view, Bundle savedInstanceState) {}

    protected void onPageSetup() {
        // Pageable view types and SubFragment instances get no page setup here.
        if(!getAppContext().getViewType().isPageable() && !(this instanceof SubFragment)) {
            setupPage(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(popBackStack);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // setupPage passes the activity's stored menu, which may be null; nothing is toggled then.
        if (menu == null) {
            return;
        }

        // Each item's visibility mirrors the view type flag of the same name. The menu must
        // contain all seven ids, because findItem results are used without a check.
        if (this instanceof TopLevelFragment) {
            super.onPrepareOptionsMenu(menu);

            menu.findItem(R.id.menuAction_calendar).setVisible(getAppContext().getViewType().showCalendarMenu());
            menu.findItem(R.id.menuAction_share).setVisible(getAppContext().getViewType().showShareMenu());
            menu.findItem(R.id.menu_map).setVisible(getAppContext().getViewType().showMapMenu());
            menu.findItem(R.id.menu_redeemables).setVisible(getAppContext().getViewType().showRedeemablesMenu());
            menu.findItem(R.id.menu_search).setVisible(getAppContext().getViewType().showSearchMenu());
            menu.findItem(R.id.menu_tickets).setVisible(getAppContext().getViewType().showTicketsMenu());
            menu.findItem(R.id.menu_multi_arena).setVisible(getAppContext().getViewType().showMultiArenaMenu());
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Registered on every resume and unregistered on every pause, so the back-stack receiver
        // fires only while the fragment is resumed.
        getActivity().registerReceiver(popBackStack,new IntentFilter(BaseActivity.POP_BACKSTACK));

        onPageSetup();
    }

    protected void setTitle(CharSequence title) {
        getActivity().setTitle(title);
    }

    /**if setupPage should attempt to set the title to null*/
    protected boolean setTitleToNull(){
        return true;
    }

    /**
     * Takes the layout choice and toolbar styling from the given fragment's context, but uses this
     * fragment's bound layouts and this activity's toolbar and title.
     */
    protected void setupPage(BaseFragment baseFragment) {
        AppContext appContext = baseFragment.getAppContext();

        if(setTitleToNull()) {
            setTitle(null);
        }

        // A pageable view type picks pageableBaseLayout, otherwise baseLayout; either may be null
        // when the layout lacks it.
        View baseViewLayout = this.baseLayout;

        if(appContext.getViewType().isPageable()) {
            baseViewLayout = this.pageableBaseLayout;
        }

        getBaseActivity().setBaseLayout(baseViewLayout);

        UiUtil.setBackground(appContext, baseViewLayout, getActivity());

        ViewType viewType = appContext.getViewType();
        // Generic toolbar styling is skipped when HomeActivity hosts a BranchFragment and whenever
        // the activity is an EventDetailActivity; those activities style the toolbar through their
        // own setupToolbar.
        if (!(getActivity() instanceof HomeActivity && baseFragment instanceof BranchFragment) && !(getActivity() instanceof EventDetailActivity)) {

            viewType.setupToolbarColor(getActivity(), getToolbar(), appContext);

            // manually set white home indicator
            Drawable home;
            // View types with children get a back arrow, the rest get the menu icon; both are
            // tinted white before being set as the home-as-up indicator.
            if (viewType.hasChildren()) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
                home = getResources().getDrawable(R.drawable.ic_back);
            } else {
                home = getResources().getDrawable(R.drawable.ic_menu);
            }

            home.setTint(getResources().getColor(R.color.white));
            getSupportActionBar().setHomeAsUpIndicator(home);

            getToolbar().setNavigationContentDescription(R.string.nav_drawer_open);

        } else if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setupToolbar();
        } else if (getActivity() instanceof EventDetailActivity) {
            ((EventDetailActivity) getActivity()).setupToolbar();
        }

        // The activity's current context is set to this page's context, then menu visibility is
        // refreshed directly instead of waiting for the next menu preparation.
        getBaseActivity().setCurrentAppContext(appContext);
        onPrepareOptionsMenu(getBaseActivity().getMenu());
    }
}
