/*
 * Binds HomeActivity's search and drawer views and routes two search icon clicks to its methods,
 * and unbind undoes both. The two view fields keep the clicked icons, so unbind can remove their
 * listeners after the target's fields are nulled.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;
import com.ixmerex.fan.app.widget.TagTextView;

public class HomeActivity_ViewBinding extends MainActivity_ViewBinding {
  private HomeActivity target;

  /**
   * Keeps the search close icon so unbind can detach its click listener.
   */
  private View view2131364442;

  /**
   * Keeps the search up icon, which has a click handler but no field in HomeActivity.
   */
  private View view2131364445;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TagTextView.class);
    // This view both fills searchClearIcon, checked as an ImageView by castView, and gets the
    // click handler.
    view = Utils.findRequiredView(source, R.id.search_icon_close, "field 'searchClearIcon' and method 'searchCloseIconOnClick'");
    target.searchClearIcon = Utils.castView(view, R.id.search_icon_close, "field 'searchClearIcon'", ImageView.class);
    view2131364442 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before doClick calls
    // into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCloseIconOnClick();
      }
    });
    target.drawerScrimInsets = Utils.findRequiredViewAsType(source, R.id.scrimInsetsFrameLayout, "field 'drawerScrimInsets'", ScrimInsetsFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search_icon_up, "method 'searchUpIconOnClick'");
    view2131364445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUpIconOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchContainer = null;
    target.searchText = null;
    target.searchClearIcon = null;
    target.drawerScrimInsets = null;

    // Removing the listeners stops the views from calling back into a HomeActivity that has been
    // unbound.
    view2131364442.setOnClickListener(null);
    view2131364442 = null;
    view2131364445.setOnClickListener(null);
    view2131364445 = null;

    super.unbind();
  }
}
