/*
 * Fills BaseFragment's two optional layout fields by id lookup and clears them on unbind. Either
 * lookup may yield null.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixmerex.fan.app.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.baseLayout = source.findViewById(R.id.t_base_layout);
    target.pageableBaseLayout = source.findViewById(R.id.py_base_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLayout = null;
    target.pageableBaseLayout = null;
  }
}
