/*
 * Encodes bytes as Base64 text with Android's DEFAULT flags, which wrap lines.
 */
package com.norrilin.mobilesdk.util;

import android.util.Base64;

class Encoding {
    public static String EncodeBase64(byte[] data) {
        return  Base64.encodeToString(data, Base64.DEFAULT);
    }
}
