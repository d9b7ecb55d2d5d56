/*
 * Draws four white L-shaped corner marks around a frame centred in the view. The frame's width is
 * a fixed share of the view's width, and its height is that width times CARD_ASPECT. Every
 * position is recomputed from the current view size on each draw, so the marks follow resizes
 * without extra state.
 */
package com.android.zcardcapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four corner brackets around a centred card-shaped frame (ID-1, 85.6 x 54 mm) that takes the
 * given share of the view's width.
 */
public class ViewBracketsView extends View {
    private static final float CARD_ASPECT = 85.6f / 54f;

    /**
     * Share of the view width that the frame spans, e.g. 0.8 for four fifths; it is fixed for the
     * view's lifetime.
     */
    private final float widthPercentage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewBracketsView(Context context, AttributeSet attrs, float widthPercentage) {
        super(context, attrs);
        this.widthPercentage = widthPercentage;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
        // A stroke is centred on its line, so half of the 8 px width lies outside the frame edge
        // and half inside.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float frameWidth = getWidth() * widthPercentage;
        // CARD_ASPECT is about 1.585, so the frame comes out taller than wide: in a 1000 x 2000
        // view with share 0.8, the width is 800, the height is about 1268, left is 100 and top is
        // about 366.
        float frameHeight = frameWidth * CARD_ASPECT;
        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        float right = left + frameWidth;
        float bottom = top + frameHeight;
        // Each arm is one eighth of the frame width (100 px in the example above). Each corner
        // gets one horizontal and one vertical line that start at the corner point and run inward.
        float arm = frameWidth / 8;
        canvas.drawLine(left, top, left + arm, top, paint);
        canvas.drawLine(left, top, left, top + arm, paint);
        canvas.drawLine(right, top, right - arm, top, paint);
        canvas.drawLine(right, top, right, top + arm, paint);
        canvas.drawLine(left, bottom, left + arm, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - arm, paint);
        canvas.drawLine(right, bottom, right - arm, bottom, paint);
        canvas.drawLine(right, bottom, right, bottom - arm, paint);
    }
}
