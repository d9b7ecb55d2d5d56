// Stand-in for the native vision library (not served): pure Java, with only the members that the
// project's code uses.

package cvlib.zfacelive;

import cvlib.base.Rect;

public class ZFaceInfo {
    public boolean flagDetectedFace;
    public Rect faceRegion = new Rect(0, 0, 0, 0);
    public float leftEyeValue;
    public float rightEyeValue;
}
