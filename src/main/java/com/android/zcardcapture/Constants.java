/*
 * Holds a static Bitmap slot, initially null, and a string constant.
 */
package com.android.zcardcapture;

import android.graphics.Bitmap;

public class Constants {
    public static Bitmap imageCropBitmap =null;
    public static final String CROPPEDIMAGE = "CropImage";
}
