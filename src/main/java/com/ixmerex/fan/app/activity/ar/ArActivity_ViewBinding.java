/*
 * ButterKnife binding for ArActivity. The constructor lets the base binding bind its views first.
 * It then looks up content_area and progress_bar in the given root, throwing if either is missing
 * or has the wrong type. unbind clears these two fields before the base fields. The
 * single-argument constructor uses the window's decor view as the root.
 */
package com.ixmerex.fan.app.activity.ar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;

public class ArActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ArActivity target;

    @UiThread
    public ArActivity_ViewBinding(final ArActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArActivity_ViewBinding(final ArActivity target, final View source) {
        super(target, source);

        this.target = target;

        target.contentArea = Utils.findRequiredViewAsType(source, R.id.content_area, "field 'contentArea'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        final ArActivity localTarget = target;
        // target is nulled on the first unbind, so a second call throws.
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        localTarget.contentArea = null;
        localTarget.progressBar = null;

        super.unbind();
    }

}
