/*
 * Item decoration for a vertical RecyclerView. getItemOffsets reserves the divider's intrinsic
 * height below each row, and above the first row when asked. onDraw paints the drawable into
 * exactly those gaps across the list's padded width. Both methods apply the same position rules,
 * so changing one without the other leaves empty gaps or dividers drawn over rows.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the rows of a vertical list; optionally above the first row and below
 * the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Context context, int drawableRes, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, gets no space.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int height = divider.getIntrinsicHeight();
        if (position == 0 && showFirstDivider) {
            outRect.top = height;
        }
        // With 5 items, positions 0 to 3 always get a bottom gap, and position 4 gets one only
        // when showLastDivider is set.
        if (position < state.getItemCount() - 1 || showLastDivider) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showFirstDivider) {
                // Drawn just above the row's top margin, filling the space reserved as
                // outRect.top.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(canvas);
            }
            if (position < state.getItemCount() - 1 || showLastDivider) {
                // Starts below the row's bottom margin, filling the space reserved as
                // outRect.bottom.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(canvas);
            }
        }
    }
}
