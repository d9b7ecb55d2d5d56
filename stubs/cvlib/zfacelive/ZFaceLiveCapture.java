// Stand-in for the native vision library's live-face engine (not served): pure Java, with only the
// members that the project's code uses. The face is the skin-coloured region of the frame; an eye's
// openness is how tall its dark part (pupil, iris, lashes) stands in the eye band.

package cvlib.zfacelive;

import cvlib.base.Rect;

public class ZFaceLiveCapture {
    /** Luma below this is the dark part of an eye. */
    private static final int DARK_LUMA = 60;

    private int frameWidth;
    private int frameHeight;
    /** Quarter turns clockwise that make the frame upright. */
    private int quarterTurns;

    public ZFaceLiveCapture() {
        init();
    }

    public void init() {
        quarterTurns = 0;
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /** The screen's rotate mode: 1 turns the frame 270° clockwise, 2 turns it 90° and 3 180°. */
    public void setRotateMode(int rotateMode) {
        this.quarterTurns = new int[]{0, 3, 1, 2}[rotateMode];
    }

    /**
     * Reads an NV21 frame; the face region is given in the upright frame.
     */
    public ZFaceInfo extractFaceInfo(byte[] nv21, int imageFormat) {
        int w = (quarterTurns % 2 == 0) ? frameWidth : frameHeight;
        int h = (quarterTurns % 2 == 0) ? frameHeight : frameWidth;
        int[] luma = new int[w * h];
        boolean[] skin = new boolean[w * h];
        int frameSize = frameWidth * frameHeight;
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int uv = frameSize + (y >> 1) * frameWidth + (x & ~1);
                int cr = nv21[uv] & 0xff;
                int cb = nv21[uv + 1] & 0xff;
                int target = upright(x, y, w);
                luma[target] = nv21[y * frameWidth + x] & 0xff;
                skin[target] = cr >= 133 && cr <= 173 && cb >= 77 && cb <= 127;
            }
        }
        ZFaceInfo info = new ZFaceInfo();
        int left = w, top = h, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (skin[y * w + x]) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count < w * h / 50) {
            return info;
        }
        info.flagDetectedFace = true;
        info.faceRegion = new Rect(left, top, right - left + 1, bottom - top + 1);
        int bandTop = top + (bottom - top) / 4;
        int bandBottom = top + (bottom - top) / 2;
        int middle = (left + right) / 2;
        // As seen in the picture, the person's left eye is on the right.
        info.rightEyeValue = openness(luma, w, left, middle, bandTop, bandBottom);
        info.leftEyeValue = openness(luma, w, middle, right, bandTop, bandBottom);
        return info;
    }

    public void release() {
    }

    private int upright(int x, int y, int w) {
        switch (quarterTurns) {
            case 1: return x * w + (frameHeight - 1 - y);
            case 2: return (frameHeight - 1 - y) * w + (frameWidth - 1 - x);
            case 3: return (frameWidth - 1 - x) * w + y;
            default: return y * w + x;
        }
    }

    /** Rows with a dark pixel, against a fully open eye taking 40% of the band. */
    private static float openness(int[] luma, int w, int fromX, int toX, int fromY, int toY) {
        int darkRows = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = fromX; x < toX; x++) {
                if (luma[y * w + x] < DARK_LUMA) {
                    darkRows++;
                    break;
                }
            }
        }
        return Math.min(1f, darkRows / (0.4f * Math.max(1, toY - fromY)));
    }
}
