package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

/**
 * Adds ScrollableLeafFragment's header image, page title and scrolling view to the base
 * bindings. Only the image is required; without a scrolling view the title never fades.
 */
@SuppressWarnings("ALL")
public class ScrollableLeafFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScrollableLeafFragment target;

  @UiThread
  public ScrollableLeafFragment_ViewBinding(ScrollableLeafFragment target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'image'", ImageView.class);
    target.title = source.findViewById(R.id.detail_title);
    target.scrollView = source.findViewById(R.id.detail_scroll_view);
  }

  @Override
  public void unbind() {
    ScrollableLeafFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.scrollView = null;

    super.unbind();
  }
}
