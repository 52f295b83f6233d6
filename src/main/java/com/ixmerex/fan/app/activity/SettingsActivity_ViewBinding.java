/*
 * Binds the settings screen's views to fields of a SettingsActivity after the base bindings, and
 * wires the rationale button's click to launchSettingsOnClick. Every lookup but the toolbar is
 * required, so a missing id or a wrong class fails construction, while the toolbar lookup may
 * leave its field null. unbind may run only once: it nulls every field, detaches the click
 * listener and then clears the base bindings.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Keeps the rationale button so unbind can detach its listener after the activity's field has
   * been cleared.
   */
  private View view2131363435;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.liveGameSwitch = Utils.findRequiredViewAsType(source, R.id.live_game_switch, "field 'liveGameSwitch'", CompoundButton.class);
    target.locationSwitch = Utils.findRequiredViewAsType(source, R.id.location_switch, "field 'locationSwitch'", CompoundButton.class);
    // Bound as a plain View, so no class check applies to the rationale wrapper.
    target.locationRationaleWrapper = Utils.findRequiredView(source, R.id.location_rationale_wrapper, "field 'locationRationaleWrapper'");
    target.locationSettingsContainer = Utils.findRequiredViewAsType(source, R.id.location_settings_container, "field 'locationSettingsContainer'", RelativeLayout.class);
    // The description names both the field and the method, so a failure message points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.location_rationale_button, "field 'locationRationalSettingsBtn' and method 'launchSettingsOnClick'");
    target.locationRationalSettingsBtn = view;
    view2131363435 = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap opens the system
    // settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchSettingsOnClick();
      }
    });
    target.debugSwitchContainer = Utils.findRequiredViewAsType(source, R.id.debug_switch_container, "field 'debugSwitchContainer'", RelativeLayout.class);
    target.debugSwitch = Utils.findRequiredViewAsType(source, R.id.debug_switch, "field 'debugSwitch'", SwitchCompat.class);
    target.gamedaySettingsContainer = Utils.findRequiredViewAsType(source, R.id.gameday_settings_container, "field 'gamedaySettingsContainer'", RelativeLayout.class);
    target.gamedayLiveDesc = Utils.findRequiredViewAsType(source, R.id.gameday_settings_live_game_desc, "field 'gamedayLiveDesc'", RobotoTextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RobotoTextView.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", RelativeLayout.class);
    // Optional lookup: null when the layout has no toolbar, matching the field's @Nullable.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveGameSwitch = null;
    target.locationSwitch = null;
    target.locationRationaleWrapper = null;
    target.locationSettingsContainer = null;
    target.locationRationalSettingsBtn = null;
    target.debugSwitchContainer = null;
    target.debugSwitch = null;
    target.gamedaySettingsContainer = null;
    target.gamedayLiveDesc = null;
    target.footer = null;
    target.version = null;
    target.versionInfo = null;
    target.toolbar = null;

    // Removing the listener drops the button's reference to the activity, which it held through
    // the anonymous listener.
    view2131363435.setOnClickListener(null);
    view2131363435 = null;

    super.unbind();
  }
}
