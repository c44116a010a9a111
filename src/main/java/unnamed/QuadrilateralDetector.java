/*
 * Locates a dark region in a BitMatrix and returns four corner points for it. Starting from a
 * small box, by default around the image centre, detect pushes each side outward until it has
 * touched black and then reached an all-white line. It repeats rounds until a round expands
 * nothing, and fails if any side reaches the image edge. It then cuts short diagonals inward
 * across each box corner to find a black pixel near that corner, and expandCorners nudges the four
 * points before returning them.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class QuadrilateralDetector {
    private static final int INIT_SIZE = 10;
    private static final int STEP_SIZE = 1;

    private final BitMatrix image;
    private final int width;
    private final int height;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public QuadrilateralDetector(BitMatrix image) throws NotFoundException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * The box spans x - initSize/2 to x + initSize/2 inclusive with integer halving, so initSize
     * 10 or 11 both give an 11-pixel box. In a 100x80 image the default box is x 45..55, y 35..45.
     * A box that leaves the image throws.
     */
    public QuadrilateralDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        int halfsize = initSize / 2;
        this.left = x - halfsize;
        this.right = x + halfsize;
        this.top = y - halfsize;
        this.bottom = y + halfsize;
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Checks the inclusive range start..end of row constant when horizontal, otherwise of column
     * constant. A range with start greater than end checks nothing and returns false.
     */
    private boolean hasBlackAlongLine(int start, int end, int constant, boolean horizontal) {
        int a, b;
        if (horizontal) {
            a = start; b = end;
            for (int x = a; x <= b; x++) {
                if (image.get(x, constant)) {
                    return true;
                }
            }
        } else {
            a = start; b = end;
            for (int y = a; y <= b; y++) {
                if (image.get(constant, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Samples round(dist) points about one pixel apart from start toward end, excluding the end
     * point, and returns the first black one or null. A segment shorter than half a pixel samples
     * nothing.
     */
    private ResultPoint findBlackPointOnSegment(float startX, float startY, float endX, float endY) {
        int dist = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
        float xStep = (endX - startX) / (float) dist;
        float yStep = (endY - startY) / (float) dist;
        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(startX + (float) i * xStep);
            int y = MathUtils.round(startY + (float) i * yStep);
            if (this.image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * Shifts each point by one pixel on both axes and returns them in the order d, b, c, a.
     * Whether the first argument lies in the left half of the image selects which set of shift
     * directions is used.
     */
    private ResultPoint[] expandCorners(ResultPoint a,
                                        ResultPoint b,
                                        ResultPoint c,
                                        ResultPoint d) {
        float x1 = a.getX();
        float y1 = a.getY();
        float x2 = b.getX();
        float y2 = b.getY();
        float x3 = c.getX();
        float y3 = c.getY();
        float x4 = d.getX();
        float y4 = d.getY();
        if (x1 < width / 2.0F) {
            return new ResultPoint[]{new ResultPoint(x4 - 1.0F, y4 + 1.0F), new ResultPoint(x2 + 1.0F, y2 + 1.0F), new ResultPoint(x3 - 1.0F, y3 - 1.0F), new ResultPoint(x1 + 1.0F, y1 - 1.0F)};
        } else {
            return new ResultPoint[]{new ResultPoint(x4 + 1.0F, y4 + 1.0F), new ResultPoint(x2 + 1.0F, y2 - 1.0F), new ResultPoint(x3 - 1.0F, y3 + 1.0F), new ResultPoint(x1 - 1.0F, y1 - 1.0F)};
        }
    }

    public ResultPoint[] detect() throws NotFoundException {
        int le = left, ri = right, to = top, bo = bottom;
        boolean initRound = true, sizeExceeded = false, foundAny = false, foundRight = false, foundBottom = false, foundLeft = false, foundTop = false;

        while (initRound) {
            initRound = false;
            boolean rightBorderNotWhite = true;
            // A side that has not yet found black keeps advancing. Once it hits black, it advances
            // only while its line stays black, so it stops on the first white line after black.
            // Any black-driven growth sets initRound, so another full round runs, because growing
            // one side lengthens the lines the other sides test.
            while ( (rightBorderNotWhite || !foundRight) && (ri < this.width) ) {
                rightBorderNotWhite =
                        this.hasBlackAlongLine(to, bo, ri, false);
                if (rightBorderNotWhite) {
                    ++ri;
                    initRound = foundRight = true;
                } else if (!foundRight) {
                    ++ri;
                }
            }

            if (ri < this.width) {
                boolean bottomBorderNotWhite = true;
                while ( (bottomBorderNotWhite || !foundBottom) && (bo < this.height) ) {
                    bottomBorderNotWhite = this.hasBlackAlongLine(le, ri, bo, true);
                    if (bottomBorderNotWhite) {
                        ++bo;
                        initRound = foundBottom = true;
                    } else if (!foundBottom) {
                        ++bo;
                    }
                }

                if (bo < this.height) {
                    boolean leftBorderNotWhite = true;
                    while ( (leftBorderNotWhite || !foundLeft) && (le >= 0) ) {
                        leftBorderNotWhite = this.hasBlackAlongLine(to, bo, le, false);
                        if (leftBorderNotWhite) {
                            --le;
                            initRound = foundLeft = true;
                        } else if (!foundLeft) {
                            --le;
                        }
                    }

                    if (le >= 0) {
                        boolean topBorderNotWhite = true;
                        while ( (topBorderNotWhite || !foundTop) && (to >= 0) ) {
                            topBorderNotWhite = this.hasBlackAlongLine(le, ri, to, true);
                            if (topBorderNotWhite) {
                                --to;
                                initRound = foundTop = true;
                            } else if (!foundTop) {
                                --to;
                            }
                        }

                        if (to >= 0) {
                            if (initRound) {
                                foundAny = true;
                            }
                            continue;
                        }
                    }
                }
            }
            // Reached when a side hit the image boundary, which fails the whole detection.
            sizeExceeded = true;
            break;
        }

        if (sizeExceeded || !foundAny) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The final box edges sit on white lines. For each corner, diagonals of growing length i,
        // up to the box width, are tried, so those closer to the corner come first. Example: for i
        // = 3 the bottom-left segment runs from (le, bo-3) toward (le+3, bo).
        int maxSize = ri - le;
        // scan diagonals near each corner for the first black point
        ResultPoint z = null;
        for (int i = 1; i < maxSize; i++) {
            z = findBlackPointOnSegment(le, bo - i, le + i, bo);
            if (z != null) {
                break;
            }
        }
        if (z == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint t = null;
        for (int i = 1; i < maxSize; i++) {
            t = findBlackPointOnSegment(le, to + i, le + i, to);
            if (t != null) {
                break;
            }
        }
        if (t == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint x = null;
        for (int i = 1; i < maxSize; i++) {
            x = findBlackPointOnSegment(ri, to + i, ri - i, to);
            if (x != null) {
                break;
            }
        }
        if (x == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint y = null;
        for (int i = 1; i < maxSize; i++) {
            y = findBlackPointOnSegment(ri, bo - i, ri - i, bo);
            if (y != null) {
                break;
            }
        }
        if (y == null) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            // Passes the points as bottom-right, bottom-left, top-right, top-left. The returned
            // array is therefore top-left, bottom-left, top-right, bottom-right.
            return expandCorners(y, z, x, t);
        }
    }
}
