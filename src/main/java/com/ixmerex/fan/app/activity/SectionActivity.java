/*
 * Hosts a stack of fragments in one container: a venue picker when the app is multi-venue,
 * otherwise the section list of the first arena. The root fragment is itself put on the back
 * stack, so back presses pop pushed fragments until only the root is left and then close the
 * activity. pushFragment replaces the shown fragment and records it on the back stack under the
 * given name.
 */
package com.ixmerex.fan.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.SectionFragment;
import com.ixmerex.fan.app.fragment.SelectVenueFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SectionActivity extends DrawerActivity {
    private final static String SELECT_VENUE_FRAGMENT_TAG = "selectVenueFragment";

    @Nullable @BindView(R.id.toolbar) FanxToolbar toolbar;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_section;
    }

    @Override
    protected int title() {
        return R.string.title_sections;
    }

    @Override
    public boolean isSetArenaTitle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // if there is only 1 backstack then we hit the main activity
        if (fm.getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            // Notify listeners that the back stack was popped
            getApplication().sendBroadcast(new Intent(BaseActivity.POP_BACKSTACK));

        } else {
            finishTransition();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Fragment fragment;
        if(App.isMultiVenue()) {
            fragment = SelectVenueFragment.newInstance();
        } else {
            // Only the first arena's id is used, and the flag false is passed to SectionFragment
            // as is.
            fragment = SectionFragment.newInstance(App.dataService().fetchFirstArena().getId(), false);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment, SELECT_VENUE_FRAGMENT_TAG);
        fragmentTransaction.addToBackStack(SELECT_VENUE_FRAGMENT_TAG);
        // A recreated activity gets its fragments and back stack back, so the root is added only once.
        if (savedInstanceState == null) fragmentTransaction.commit();
        // The toolbar is optional in the layout, so it is only initialised when present.
        if(toolbar!=null) toolbar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(toolbar!=null) toolbar.setMediaPlayerButtonState();

    }

    public void pushFragment(final Fragment fragment, final String name, final boolean isVenueFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(isVenueFragment) {
            // Only enter and exit animations are set, so popping back uses the default transition.
            fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.slide_out_left);
        }

        fragmentTransaction.replace(R.id.fragment_container, fragment, name);
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
    }
}
