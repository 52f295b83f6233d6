/*
 * A ScrollView that only forwards the three standard constructors to its superclass and adds no
 * behaviour, so it scrolls exactly like ScrollView.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view holding a detail screen's texts below its player.
 */
public class FinishableScrollView extends ScrollView {

    public FinishableScrollView(Context context) {
        super(context);
    }

    public FinishableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
