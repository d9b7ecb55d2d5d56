// Stand-in for the native vision library (not served): pure Java, with only the members that the
// project's code uses.

package cvlib.base;

public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
