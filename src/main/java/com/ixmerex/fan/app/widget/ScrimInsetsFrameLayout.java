/*
 * Frame that records the system window insets as they are applied and passes them to an optional
 * callback. After drawing its children, it paints a translucent black band over each inset edge.
 * Whether the frame draws at all is switched from the inset rectangle each time insets arrive.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Frame laid out under the system bars: it reports the bars' insets to a callback and darkens the
 * inset areas with a scrim.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    /**
     * Black at alpha 0x44 of 0xFF, about 27% opaque.
     */
    private final Paint scrimPaint = new Paint();
    private Rect insets;
    private OnInsetsCallback onInsetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrimPaint.setColor(Color.argb(0x44, 0, 0, 0));
        // Drawing stays off until onApplyWindowInsets decides otherwise.
        setWillNotDraw(true);
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        insets = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        setWillNotDraw(insets.isEmpty());
        postInvalidateOnAnimation();
        if (onInsetsCallback != null) {
            onInsetsCallback.onInsetsChanged(insets);
        }
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // There is nothing to darken before the first insets pass.
        if (insets == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Top and bottom bands span the full width, and the side bands fill only between them so
        // corners are not darkened twice. A 1080x1920 view with top 63 and bottom 126 gets side
        // bands from y 63 to 1794.
        canvas.drawRect(0, 0, width, insets.top, scrimPaint);
        canvas.drawRect(0, height - insets.bottom, width, height, scrimPaint);
        canvas.drawRect(0, insets.top, insets.left, height - insets.bottom, scrimPaint);
        canvas.drawRect(width - insets.right, insets.top, width, height - insets.bottom, scrimPaint);
    }
}
