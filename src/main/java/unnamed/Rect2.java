/*
 * Holds two independent rectangles as public edges, a primary set and an Alt set, with height,
 * width and vertical centre for each. Nothing keeps bottom at or above top or right at or above
 * left, so inverted edges give negative sizes.
 */
package unnamed;

public class Rect2 {
    public int top;
    public int bottom;
    public int left;
    public int right;

    public int topAlt;
    public int bottomAlt;
    public int leftAlt;
    public int rightAlt;

    public int getHeight() {
        return bottom - top;
    }

    public int getWidth() {
        return right - left;
    }

    public int getAltHeight() {
        return bottomAlt - topAlt;
    }

    public int getAltWidth() {
        return rightAlt - leftAlt;
    }

    public int getCenterY() {
        // Integer division rounds down: top 10 and bottom 15 give height 5 and centre 12.
        return top + getHeight() / 2;
    }

    public int getAltCenterY() {
        return topAlt + getAltHeight() / 2;
    }
}
