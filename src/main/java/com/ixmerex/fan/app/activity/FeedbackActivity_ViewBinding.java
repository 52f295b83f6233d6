/*
 * Ties FeedbackActivity's @BindView fields to views in a layout and clears them again. The
 * constructor looks up each view by id in a source view, which by default is the window's decor
 * view. It fails on a missing required view and leaves the toolbar null when the layout has none.
 * unbind nulls the same fields once, then lets the superclass clear its own fields.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searching from the decor view covers the whole window's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        // The superclass binds its own fields before this class fills the FeedbackActivity fields.
        super(target, source);

        this.target = target;

        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        // Optional lookup: toolbar is null when the layout has no R.id.toolbar, which matches its
        // @Nullable field.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
        target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
        target.feedbackDetail = Utils.findRequiredViewAsType(source, R.id.feedbackDetail, "field 'feedbackDetail'", RobotoEditText.class);
        target.feedbackFirstName = Utils.findRequiredViewAsType(source, R.id.feedbackFirstName, "field 'feedbackFirstName'", RobotoEditText.class);
        target.feedbackLastName = Utils.findRequiredViewAsType(source, R.id.feedbackLastName, "field 'feedbackLastName'", RobotoEditText.class);
        target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.feedbackEmail, "field 'feedbackEmail'", RobotoEditText.class);
        target.txt_send = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txt_send'", RobotoTextView.class);
        target.txt_back = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txt_back'", RobotoTextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice.
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parent = null;
        target.toolbar = null;
        target.subjectSpinner = null;
        target.feedbackDetail = null;
        target.feedbackFirstName = null;
        target.feedbackLastName = null;
        target.feedbackEmail = null;
        target.txt_send = null;
        target.txt_back = null;

        // The superclass fields are cleared only after this class's own fields.
        super.unbind();
    }
}
