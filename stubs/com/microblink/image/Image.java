// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.image;

import android.graphics.Bitmap;

/** A camera frame, kept as ARGB pixels. */
public class Image {
    private final int[] argb;
    private final int width;
    private final int height;

    public Image(int[] argb, int width, int height) {
        this.argb = argb;
        this.width = width;
        this.height = height;
    }

    public Bitmap convertToBitmap() {
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
