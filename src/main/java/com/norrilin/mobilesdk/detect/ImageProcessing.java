/*
 * Converts an NV21 preview frame to an opaque ARGB bitmap pixel by pixel, and rotates bitmaps with
 * a matrix.
 */
package com.norrilin.mobilesdk.detect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Conversions for camera preview frames.
 */
public class ImageProcessing {

    /**
     * NV21: a full-resolution Y plane followed by interleaved V/U samples for each 2x2 block.
     */
    public static Bitmap convertNV21BytesToBMP(byte[] nv21, int width, int height) {
        // nv21 must hold at least width*height*3/2 bytes: the Y plane plus one V/U pair for each
        // 2x2 block.
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // Offset of the chroma row shared by each pair of luma rows. For example, with width
            // 640, rows 4 and 5 both use frameSize + 2*640.
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Video-range luma, where 16 is black; values below 16 are clipped to 0.
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                // x & ~1 rounds x down to an even number, so x=4 and x=5 read the same V at uv and
                // the same U at uv+1.
                int uv = uvRow + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // BT.601 YUV-to-RGB coefficients; any result outside 0..255 is clamped.
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter set to true, the rotated pixels are smoothed. An angle that is not a
        // multiple of 90 makes the result larger, so it can hold the rotated bounds.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
