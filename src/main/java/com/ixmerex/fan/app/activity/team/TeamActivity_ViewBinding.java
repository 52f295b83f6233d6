/*
 * Fills the activity's view fields by id from a root view, which is the window's decor view by
 * default, and sets them back to null on unbind. The toolbar is looked up as optional and may end
 * up null; every other field is looked up as required. unbind works once per binding.
 */
package com.ixmerex.fan.app.activity.team;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;
import com.google.android.material.tabs.TabLayout;

public class TeamActivity_ViewBinding implements Unbinder
{
    private TeamActivity target;

    @UiThread
    public TeamActivity_ViewBinding(TeamActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamActivity_ViewBinding(TeamActivity target, View source)
    {
        this.target = target;

        // The optional lookup leaves the field null when the layout has no toolbar.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.team_detail_toolbar, "field 'toolbar'", FanxToolbar.class);
        // Required lookups fail when the id is missing or the view has another type; the quoted
        // field name identifies the field in that failure.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.team_detail_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.team_detail_tabs, "field 'tabLayout'", TabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.staticAd = Utils.findRequiredViewAsType(source, R.id.static_ad, "field 'staticAd'", StaticAd.class);
        target.dfpAd = Utils.findRequiredViewAsType(source, R.id.dfp_ad, "field 'dfpAd'", DFPAd.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
        target.teamSelector = Utils.findRequiredViewAsType(source, R.id.team_spinner, "field 'teamSelector'", Spinner.class);
        target.spinnerParent = Utils.findRequiredViewAsType(source, R.id.spinner_parent, "field 'spinnerParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        TeamActivity target = this.target;
        if (target == null)
        { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.progressBar = null;
        target.staticAd = null;
        target.dfpAd = null;
        target.adContainer = null;
        target.teamSelector = null;
        target.spinnerParent = null;
    }
}
