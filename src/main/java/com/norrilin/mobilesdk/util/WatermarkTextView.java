package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.widget.TextView;

/**
 * The watermark over a landscape preview: the text runs along the long side.
 */
public class WatermarkTextView extends TextView {

    public WatermarkTextView(Context context) {
        super(context);
        setRotation(-90);
    }
}
