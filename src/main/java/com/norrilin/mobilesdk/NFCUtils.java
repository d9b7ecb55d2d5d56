package com.norrilin.mobilesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes the images stored on an eChip (the face of DG2, the signature of DG7).
 */
public class NFCUtils {

    /**
     * JPEG decodes here; JPEG 2000 and WSQ have no decoder on the device, so they throw like an
     * unreadable image.
     */
    public static Bitmap read(byte[] buffer, int length, String mimeType) throws IOException {
        if ("image/jpeg".equalsIgnoreCase(mimeType)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, length);
            if (bitmap != null) {
                return bitmap;
            }
            throw new IOException("Could not decode the " + mimeType + " image");
        }
        throw new IOException("No decoder for " + mimeType);
    }
}
