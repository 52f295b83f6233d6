/*
 * Declares what each kind of screen must answer: where its main image comes from, how it launches
 * its activity, its toolbar color and accessibility announcement, which fragments, card adapter
 * and child class it uses, and which toolbar menu items it shows. The menu questions take no
 * arguments, except the map one, which also has an overload for a given Place.
 */
package com.ixmerex.fan.app.model;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.adapter.BaseCardViewHolder;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.service.aws.AwsCallback;

/**
 * What a screen kind offers; ViewType gives the defaults and each constant overrides what differs.
 */
public interface ViewTypeOperations {

    ImageSource getMainImageSource(BaseActivity activity, AppContext appContext);

    <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz);

    void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext);

    void doAccessibilityAnnouncement(Context context, AppContext appContext);

    <T extends BaseFragment> T getBranchDetailFragment(BaseActivity activity, AppContext appContext);

    <T extends BaseCardViewHolder> CardAdapter<T> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax);

    /**
     * Returns a raw Class, with no type parameter, so callers get no compile-time check on what it
     * names.
     */
    Class getChildClass();

    @Deprecated
    void getData(Context con, AwsCallback callback, ProgressBar progressBar, int skip);

    <T extends BaseFragment> FragmentList<T> getFragments(BaseActivity activity, AppContext appContext);

    boolean hasChildren();

    boolean isPageable();

    /**
     * Receives the chosen toolbar item with the activity and AppContext and answers with a
     * boolean.
     */
    boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem);

    String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView);

    boolean showArenaName();

    boolean showCalendarMenu();

    boolean showMapMenu();

    /**
     * Overload of the map question above that answers for one given place.
     */
    boolean showMapMenu(Place place);

    boolean showMultiArenaMenu();

    boolean showRedeemablesMenu();

    boolean showSearchMenu();

    boolean showShareMenu();

    boolean showTicketsMenu();

    <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter);
}
