/*
 * Draws a camera overlay that dims the whole view except an oval hole centred on the canvas. When
 * a non-empty frame rectangle has been set, it also outlines that rectangle in red and shows the
 * sub-instruction. Instruction text, margins and paints come from the SDK singleton once, at
 * construction. setFrame stores the rectangle, and drawTouchLine only triggers a redraw so that
 * onDraw picks up the latest frame.
 */
package com.android.zcardcapture;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;

public final class FaceCaptureView extends View {
    private static final String TAG = FaceCaptureView.class.toString();

    // This constructor is used when the class is built from an XML resource.
    public FaceCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private Paint mTransparentPaint;
    private Paint mSemiBlackPaint;
    private Paint paint;
    private Path mPath = new Path();
    private Paint clearPaint;
    private Rect frame;
    private Rect oldFrame;
    private String instructionText;
    private String subInstructionText;
    private float textTop;
    private float textLeft;
    private float subtextTop;
    private float subtextLeft;
    private Paint textPaint;
    private Paint subtextPaint;

    private void initPaints() {

        // This paint and mSemiBlackPaint are both fully transparent, so any shape drawn with them
        // leaves no visible mark.
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStrokeWidth(1000);

        mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setColor(Color.TRANSPARENT);
        mSemiBlackPaint.setStrokeWidth(1000);

       // Opaque red stroke, 30 pixels wide, used for the frame outline in onDraw.
       paint = new Paint(Paint.ANTI_ALIAS_FLAG);
       paint.setColor(0xFFFF0000);
       paint.setStyle(Paint.Style.STROKE);
       paint.setStrokeWidth(30);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(30);

        // The margins, paints and strings are read once here, so each onDraw uses these stored
        // values instead of querying the SDK every frame.
        NorrilinAndroidMobileSDKController sdkInstance = NorrilinAndroidMobileSDKController.getInstance();
        this.textLeft = sdkInstance.getInstructionMarginLeft();
        this.textTop = sdkInstance.getInstructionMarginTop();
        this.textPaint = sdkInstance.getInstructionPaint();
        this.instructionText=sdkInstance.getInstructionText();

        this.subtextLeft = sdkInstance.getSubInstructionMarginLeft();
        this.subtextTop = sdkInstance.getSubInstructionMarginTop();
        this.subtextPaint = sdkInstance.getSubInstructionPaint();
        this.subInstructionText=sdkInstance.getSubInstructionText();
    }

    /**
     * Stores the reference as given; a null or empty rectangle makes onDraw skip both the red
     * outline and the sub-instruction.
     */
    public void setFrame(Rect frame){
        this.frame=frame;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception thrown while drawing is caught and ignored, so a failure part-way leaves
        // whatever was already drawn.
        try{
            // The outline is drawn before the dim layer, so the parts of it lying outside the oval
            // end up darkened.
            if(this.frame!=null && !this.frame.isEmpty()){
                this.oldFrame=this.frame;
                canvas.drawRect(this.oldFrame,paint);
            }

            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // The value named radius is used as the oval's full width. Example: on a 1080x1920
            // phone canvas it is 972 and the height is 1458, giving left 54, top 231, right 1026
            // and bottom 1689.
            float radius = (float) (Math.min(width, height)*0.9);
            float ovalHeight=(float) (radius*1.5);
            if(isTabletDevice(getContext())){
                ovalHeight=(float) (radius*1.2);
            }
            float left = (width - radius) / 2;
            float top = (height - ovalHeight) / 2;
            float right = left + radius ;
            float bottom = top + ovalHeight;

            RectF oval = new RectF(left, top, right, bottom);
            mPath.reset();
            mPath.addOval(oval, Path.Direction.CW);
            // With the inverse fill type the path covers everything outside the oval, so clipping
            // to it keeps the oval itself clear.
            mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawOval(oval, mTransparentPaint); // you can use this line to make sure the hole appeared in right position

            // The clip must come before drawColor; otherwise the dim colour would also fill the
            // hole.
            canvas.clipPath(mPath);

            // Black at alpha A6 (166 of 255), which is about 65 percent opaque.
            canvas.drawColor(Color.parseColor("#A6000000"));

            if(this.instructionText!=null && this.textPaint!=null)
            canvas.drawText(this.instructionText, this.textLeft, this.textTop, textPaint);

            if(this.frame!=null && !frame.isEmpty()) {
                if (this.subInstructionText != null && this.subtextPaint!=null) {
                    canvas.drawText(this.subInstructionText, this.subtextLeft, this.subtextTop, subtextPaint);
                }
            }
        }
        catch(Exception e){}
    }

    /**
     * Only requests a redraw, so onDraw runs again with the current frame.
     */
    public void drawTouchLine(){
        try {
            invalidate();
        }
        catch (Exception e){}
    }

    public static boolean isTabletDevice(Context activityContext) {
        // A device counts as a tablet if its screen size class is LARGE or XLARGE
        return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
