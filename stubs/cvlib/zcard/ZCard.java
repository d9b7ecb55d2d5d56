// Stand-in for the native vision library's card detector (not served): pure Java, with only the
// members that the project's code uses. It finds an ID-1 card (85.6 x 54 mm) that stands out from
// the background, crops it and resamples it.

package cvlib.zcard;

public class ZCard {
    private static final float CARD_ASPECT = 85.6f / 54f;
    private static final float ASPECT_TOLERANCE = 0.15f;
    /** How far a channel may differ from the background before a pixel counts as card. */
    private static final int BACKGROUND_DISTANCE = 48;

    private int[] picture;
    private int pictureWidth;
    private int left, top, right, bottom;
    private int cropWidth;
    private int cropHeight;

    public void create() {
        picture = null;
        cropWidth = 0;
        cropHeight = 0;
    }

    /**
     * The background is the mean colour of the picture's border; the card is the bounding box of
     * the pixels that differ from it, if that box has a card's shape. Returns 1 when found, else 0.
     */
    public int detectBuffer(int[] argb, int width, int height) {
        long r = 0, g = 0, b = 0;
        int border = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[]{0, height - 1}) {
                int p = argb[y * width + x];
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; border++;
            }
        }
        for (int y = 1; y < height - 1; y++) {
            for (int x : new int[]{0, width - 1}) {
                int p = argb[y * width + x];
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; border++;
            }
        }
        int br = (int) (r / border), bg = (int) (g / border), bb = (int) (b / border);
        left = width; top = height; right = -1; bottom = -1;
        int[] rowCount = new int[height];
        int[] columnCount = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int d = Math.max(Math.abs(((p >> 16) & 0xff) - br),
                        Math.max(Math.abs(((p >> 8) & 0xff) - bg), Math.abs((p & 0xff) - bb)));
                if (d > BACKGROUND_DISTANCE) {
                    rowCount[y]++;
                    columnCount[x]++;
                }
            }
        }
        // A row or column belongs to the card when a tenth of it differs, so specks are ignored.
        for (int y = 0; y < height; y++) {
            if (rowCount[y] > width / 10) { top = Math.min(top, y); bottom = y; }
        }
        for (int x = 0; x < width; x++) {
            if (columnCount[x] > height / 10) { left = Math.min(left, x); right = x; }
        }
        if (right < 0 || bottom < 0) {
            return 0;
        }
        int w = right - left + 1, h = bottom - top + 1;
        float aspect = Math.max(w, h) / (float) Math.min(w, h);
        if (Math.abs(aspect - CARD_ASPECT) > ASPECT_TOLERANCE || w * h < width * height / 20) {
            return 0;
        }
        picture = argb;
        pictureWidth = width;
        return 1;
    }

    /**
     * The card's pixels, resampled to finalWidth wide (0 keeps its size) with its aspect kept;
     * null before a card was found.
     */
    public int[] crop(int finalWidth) {
        if (picture == null) {
            return null;
        }
        int w = right - left + 1, h = bottom - top + 1;
        cropWidth = finalWidth > 0 ? finalWidth : w;
        cropHeight = Math.max(1, Math.round(cropWidth * h / (float) w));
        int[] out = new int[cropWidth * cropHeight];
        for (int y = 0; y < cropHeight; y++) {
            int sy = top + (int) ((long) y * h / cropHeight);
            for (int x = 0; x < cropWidth; x++) {
                out[y * cropWidth + x] = picture[sy * pictureWidth + left + (int) ((long) x * w / cropWidth)];
            }
        }
        return out;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void release() {
        picture = null;
    }
}
