/*
 * Custom view that draws three rotated squares as bases and fills those listed by setActiveBases.
 * That method copies the list into the view's own field and invalidates. onDraw then places each
 * base relative to the view centre, and drawBase picks the filled or outlined paint by list
 * membership.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * First, second and third base drawn as small diamonds in their field positions; an occupied base
 * is filled.
 */
public class BaseballDiamondView extends View {

    private final Paint occupiedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> activeBases = new ArrayList<>();

    public BaseballDiamondView(Context context) {
        this(context, null);
    }

    public BaseballDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        occupiedPaint.setColor(Color.rgb(0xF5, 0xA6, 0x23));
        emptyPaint.setColor(Color.GRAY);
        emptyPaint.setStyle(Paint.Style.STROKE);
        // A 2dp outline, converted to pixels by the screen density.
        emptyPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Bases are numbered 1 (first) to 3 (third); a null list empties the bases.
     */
    public void setActiveBases(List<Integer> bases) {
        activeBases.clear();
        if (bases != null) {
            activeBases.addAll(bases);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scale comes from the shorter side. A 200x120 view gives half = 30, so first base sits at
        // (130, 75), second at (100, 45) and third at (70, 75).
        float half = Math.min(getWidth(), getHeight()) / 4f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        drawBase(canvas, 1, centerX + half, centerY + half / 2, half);
        drawBase(canvas, 2, centerX, centerY - half / 2, half);
        drawBase(canvas, 3, centerX - half, centerY + half / 2, half);
    }

    private void drawBase(Canvas canvas, int base, float x, float y, float half) {
        // Each square's side is 0.7 of half, 21 px in the example above. save and restore keep the
        // 45-degree rotation from carrying over to the next base.
        float size = half * 0.7f;
        canvas.save();
        canvas.rotate(45, x, y);
        canvas.drawRect(x - size / 2, y - size / 2, x + size / 2, y + size / 2,
                activeBases.contains(base) ? occupiedPaint : emptyPaint);
        canvas.restore();
    }
}
