/*
 * Binds the optional toolbar of a SectionActivity after the base bindings and clears it on unbind.
 * The lookup is optional, so a layout without that id leaves the field null instead of failing,
 * which is why SectionActivity checks it before use. A second unbind throws.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SectionActivity target;

  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
  }

  @Override
  public void unbind() {
    SectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
