/*
 * Binds a MapActivity's scrim inset frame, drawer, marker filter sheet and list, and its static
 * and DFP ad views on top of the base activity bindings. unbind clears these and then the base
 * ones.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;
import com.ixmerex.fan.app.widget.StaticAd;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    // Base fields are bound first, so a failure there stops before any map view is looked up.
    super(target, source);

    this.target = target;

    // All six lookups are required, so the map layout must contain every id or construction fails
    // with the quoted field name.
    target.mapScrimInset = Utils.findRequiredViewAsType(source, R.id.mapScrimInset, "field 'mapScrimInset'", ScrimInsetsFrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.markerFilterSheet = Utils.findRequiredViewAsType(source, R.id.activity_map_marker_filters_layout, "field 'markerFilterSheet'", LinearLayout.class);
    target.markerFilterList = Utils.findRequiredViewAsType(source, R.id.marker_filters_list, "field 'markerFilterList'", RecyclerView.class);
    target.mapStaticAd = Utils.findRequiredViewAsType(source, R.id.map_static_ad, "field 'mapStaticAd'", StaticAd.class);
    target.mapDfpAd = Utils.findRequiredViewAsType(source, R.id.map_dfp_ad, "field 'mapDfpAd'", DFPAd.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapScrimInset = null;
    target.drawerLayout = null;
    target.markerFilterSheet = null;
    target.markerFilterList = null;
    target.mapStaticAd = null;
    target.mapDfpAd = null;

    super.unbind();
  }
}
