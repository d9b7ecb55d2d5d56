package com.android.zcardcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside of it, as well
 * as the MRZ rectangle and highlights for the touched edges.
 */
public final class ViewfinderView extends View {
    private Rect frame;
    private Rect frameMRZ;
    private boolean isTouchedLeft = false;
    private boolean isTouchedUp = false;
    private boolean isTouchedRight = false;
    private boolean isTouchedDown = false;
    private boolean isTouchedMRZ = false;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        maskColor = 0x99000000;
        resultColor = 0xb0000000;
        frameColor = 0xffcccccc;
        laserColor = 0xff00ff00;
        scannerAlpha = 0;
    }

    public void setTouchedLeft(boolean touchedLeft) {
        isTouchedLeft = touchedLeft;
    }

    public void setTouchedUp(boolean touchedUp) {
        isTouchedUp = touchedUp;
    }

    public void setTouchedRight(boolean touchedRight) {
        isTouchedRight = touchedRight;
    }

    public void setTouchedDown(boolean touchedDown) {
        isTouchedDown = touchedDown;
    }

    public void setTouchedMRZ(boolean isTouched) {
        isTouchedMRZ = isTouched;
    }

    public void setFrame(Rect frame){
        this.frame=frame;
    }

    public void setFrameMRZ(Rect frameMRZ){
        this.frameMRZ=frameMRZ;
    }

    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private final int laserColor, frameColor, resultColor, maskColor;
    private int scannerAlpha;

    private final Paint paint = new Paint();

    private Bitmap resultBitmap;

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setFrame is called. Without a result bitmap, frameMRZ is drawn
        // unconditionally, so it must be set too.
        if(this.frame==null)
            return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // These four bands cover everything except the frame. The top and bottom bands span the
        // full width; the side bands span only the frame's height.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, this.frame.left, this.frame.bottom, paint);
        canvas.drawRect(this.frame.right, this.frame.top, width, this.frame.bottom, paint);
        canvas.drawRect(0, this.frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap semi-transparently over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, this.frame, paint);
        } else {

            // Draw the outlines of the frame and the MRZ area
            paint.setColor(frameColor);
            paint.setStrokeWidth(10);
            paint.setStyle(Paint.Style.STROKE);

            // The shared paint persists between draws, but setColor above also resets alpha. The
            // 160 alpha from the result branch therefore doesn't carry over.
            Rect rect = new Rect(this.frame.left, this.frame.top, this.frame.right, this.frame.bottom);

            RectF rectf = new RectF(rect);
            canvas.drawRoundRect(rectf, 10f, 10f, paint);
            canvas.drawRect(this.frameMRZ,paint);

            // The index cycles 0 to 7, so 7 wraps back to 0.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
             paint.setColor(laserColor);

            // A touched MRZ is outlined again in laser color, over the frame-colored outline.
            if(isTouchedMRZ)
                canvas.drawRect(this.frameMRZ,paint);

            paint.setStyle(Paint.Style.FILL);

            // Each edge highlight is a 10px bar centred on that edge. Its ends are inset 10px, so
            // the left bar spans x from left-5 to left+5.
            if(isTouchedLeft)
                canvas.drawRect(this.frame.left -5, this.frame.top +10, this.frame.left +5, this.frame.bottom -10, paint);

           if(isTouchedUp)
               canvas.drawRect(this.frame.left +10, this.frame.top -5, this.frame.right -10, this.frame.top +5, paint);

        if(isTouchedRight)
               canvas.drawRect(this.frame.right -5, this.frame.top +10, this.frame.right +5, this.frame.bottom -10, paint);

        if(isTouchedDown)
                canvas .drawRect(this.frame.left +10, this.frame.bottom -5, this.frame.right -10, this.frame.bottom +5, paint);
        }
    }
}
