/*
 * Binds BranchFragment's views on top of the base bindings. The detail frame, card list and
 * content image are required, so a missing one raises an error; the progress bar is optional.
 * unbind clears these four fields, then calls the base class so it clears its own.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class BranchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BranchFragment target;

  @UiThread
  public BranchFragment_ViewBinding(BranchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.detailFrame = Utils.findRequiredViewAsType(source, R.id.detailFragment_frame, "field 'detailFrame'", FrameLayout.class);
    target.bottomContentList = Utils.findRequiredViewAsType(source, R.id.cards, "field 'bottomContentList'", RecyclerView.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
    // Optional lookup: a layout without this id leaves progressBar null instead of failing.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BranchFragment target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailFrame = null;
    target.bottomContentList = null;
    target.contentImage = null;
    target.progressBar = null;

    super.unbind();
  }
}
