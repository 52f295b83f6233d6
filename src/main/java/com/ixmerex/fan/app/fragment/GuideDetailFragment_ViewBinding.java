/*
 * Binds the guide detail page's text, WebView, progress bar and layout views into the fragment's
 * fields, on top of the scrollable leaf fragment binding that runs first through super. unbind
 * clears these nine fields and then delegates to super.unbind. A second call throws.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

@SuppressWarnings("ALL")
public class GuideDetailFragment_ViewBinding extends ScrollableLeafFragment_ViewBinding {
  /**
   * A typed reference to the same fragment the superclass binds. It lets these fields be set
   * directly and serves as this class's already-cleared marker.
   */
  private GuideDetailFragment target;

  @UiThread
  public GuideDetailFragment_ViewBinding(GuideDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", RobotoTextView.class);
    target.guideSubtitle = Utils.findRequiredViewAsType(source, R.id.guide_subtitle, "field 'guideSubtitle'", RobotoTextView.class);
    target.formattedDescription = Utils.findRequiredViewAsType(source, R.id.formatted_description, "field 'formattedDescription'", WebView.class);
    target.guideUrl = Utils.findRequiredViewAsType(source, R.id.guide_url, "field 'guideUrl'", RobotoTextView.class);
    // transparentSpace is stored as a plain View without a cast, so any view type fits that id.
    target.transparentSpace = Utils.findRequiredView(source, R.id.transparent_space, "field 'transparentSpace'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.guideDeletedMessage = Utils.findRequiredViewAsType(source, R.id.guide_deleted_message, "field 'guideDeletedMessage'", RobotoTextView.class);
    // Each lookup is independent of the others, so baseLayout being bound last has no effect on
    // the rest. A missing id still throws and stops the binding.
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuideDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideTitle = null;
    target.guideSubtitle = null;
    target.formattedDescription = null;
    target.guideUrl = null;
    target.transparentSpace = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.guideDeletedMessage = null;
    target.baseLayout = null;

    // Runs after this class's fields are nulled. The superclass then clears its own fields and
    // checks its own reference for an earlier unbind.
    super.unbind();
  }
}
