/*
 * Locates four boundary points of a dark region in a BitMatrix by walking outward from the image
 * centre. detect calls findCorner upward, leftward, rightward and downward in turn. It tightens
 * the search bounds after each point and finally repeats the upward walk with a smaller gap
 * tolerance. findCorner steps row by row or column by column for as long as findEdge still finds a
 * dark span, then turns the last span into a point. findEdge scans one row or column from the
 * middle of its range toward both ends, bridging white gaps no longer than maxWhiteRun.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class MatrixCornerDetector {

    private static final int SEARCH_LIMIT = 32;

    /**
     * Only read through get, with x first and y second.
     */
    private final BitMatrix image;

    public MatrixCornerDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Attempts to locate corners of the barcode matrix from the scanned image data.
     *
     * @return List of four corner points in the image
     * @throws NotFoundException if corners cannot be found
     */
    public ResultPoint[] detect() throws NotFoundException {
        int width = image.getWidth();
        int height = image.getHeight();
        int xmin = 0;
        int ymin = 0;
        int xmax = width;
        int ymax = height;
        // The step is about 1/256 of the size, with a minimum of one pixel. A 1024-pixel-wide
        // image steps 4 columns, and one 200 pixels wide steps 1.
        int xskip = Math.max(1, (xmax - xmin) / 256);
        int yskip = Math.max(1, (ymax - ymin) / 256);
        // The first walk goes up row by row from the centre, bridging gaps up to a quarter of the
        // width. Each later walk starts from the centre as well, but inside the bounds narrowed by
        // the points found before it.
        ResultPoint pointA = findCorner(width / 2, 0, xmin, xmax,
                height / 2, -yskip, ymin, ymax,
                width / 2 / 2);
        ymin = (int) pointA.getY() - 1;
        ResultPoint pointB = findCorner(width / 2, -xskip, xmin, xmax,
                height / 2, 0, ymin, ymax,
                height / 2 / 2);
        xmin = (int) pointB.getX() - 1;
        ResultPoint pointC = findCorner(width / 2, xskip, xmin, xmax,
                height / 2, 0, ymin, ymax,
                height / 2 / 2);
        xmax = (int) pointC.getX() + 1;
        ResultPoint pointD = findCorner(width / 2, 0, xmin, xmax,
                height / 2, yskip, ymin, ymax,
                width / 2 / 2);
        ymax = (int) pointD.getY() + 1;
        // The top is searched again inside the final bounds with half the earlier gap tolerance,
        // so the bridging that suited the loose first pass is tighter in the last one.
        pointA = findCorner(width / 2, 0, xmin, xmax,
                height / 2, -yskip, ymin, ymax,
                width / 2 / 4);
        // The points come back in the order top, left, right, bottom.
        return new ResultPoint[]{pointA, pointB, pointC, pointD};
    }

    /**
     * 从中心点沿 (deltax, deltay) 方向逐行/列扫描，直到找不到黑色区域，返回最后一次找到的边缘点
     */
    private ResultPoint findCorner(int midx, int deltax,
                                  int xmin, int xmax, int midy, int deltay,
                                  int ymin, int ymax, int maxWhiteRun) throws NotFoundException {
        int[] t = null;
        int x = midx;
        int y = midy;
        // Leaving the bounds without reaching an empty row or column ends in NotFoundException.
        while (y < ymax && y >= ymin && x < xmax && x >= xmin) {
            int[] range;
            if (deltax == 0) {
                range = findEdge(y, maxWhiteRun, xmin, xmax, true);
            } else {
                range = findEdge(x, maxWhiteRun, ymin, ymax, false);
            }
            if (range == null) {
                // If the very first row or column has no dark span, nothing was found.
                if (t == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (deltax == 0) {
                    // The edge is the last row that still had a span, one step back.
                    int edge = y - deltay;
                    // When the span covers the centre column, a downward walk takes the span's
                    // left end and an upward walk takes its right end. A span lying wholly left of
                    // centre gives its left end, and any other span gives its right end.
                    if (t[0] < midx) {
                        if (t[1] > midx) {
                            return new ResultPoint(deltay > 0 ? t[0] : t[1], edge);
                        }
                        return new ResultPoint(t[0], edge);
                    } else {
                        return new ResultPoint(t[1], edge);
                    }
                } else {
                    int edge = x - deltax;
                    if (t[0] < midy) {
                        if (t[1] > midy) {
                            // The same choice as for rows, turned sideways. A leftward walk takes
                            // the span's top end and a rightward walk its bottom end when the span
                            // covers the centre row.
                            return new ResultPoint(edge, deltax < 0 ? t[0] : t[1]);
                        }
                        return new ResultPoint(edge, t[0]);
                    } else {
                        return new ResultPoint(edge, t[1]);
                    }
                }
            }
            y += deltay;
            x += deltax;
            t = range;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * 在一行（horizontal 为 true）或一列上，从中间向两侧扫描黑色区域，
     * 允许跨过不超过 maxWhiteRun 的空白，返回区域的起止位置，找不到时返回 null
     */
    private int[] findEdge(int fixed, int maxWhiteRun, int min,
                           int max, boolean horizontal) {
        // Both scans start from the middle of the given range, not from any caller's midpoint, so
        // narrowed bounds shift the start.
        int center = (min + max) / 2;

        // 向 min 方向扫描
        int start = center;
        while (start >= min) {
            if (horizontal ? image.get(start, fixed) : image.get(fixed, start)) {
                start--;
                continue;
            }
            int whiteRunEnd = start;
            // Measures the white gap beyond the current pixel up to the next black one.
            while (--whiteRunEnd >= min) {
                if (horizontal ? image.get(whiteRunEnd, fixed) : image.get(fixed, whiteRunEnd)) {
                    break;
                }
            }
            // A gap that runs off the range or is longer than maxWhiteRun ends the span. A shorter
            // gap is bridged by jumping to the black pixel that closes it.
            if (whiteRunEnd < min || start - whiteRunEnd > maxWhiteRun) {
                break;
            }
            start = whiteRunEnd;
        }
        int first = start + 1;

        // 向 max 方向扫描
        int end = center;
        while (end < max) {
            if (horizontal ? image.get(end, fixed) : image.get(fixed, end)) {
                end++;
                continue;
            }
            int whiteRunEnd = end;
            while (++whiteRunEnd < max) {
                if (horizontal ? image.get(whiteRunEnd, fixed) : image.get(fixed, whiteRunEnd)) {
                    break;
                }
            }
            if (whiteRunEnd >= max || whiteRunEnd - end > maxWhiteRun) {
                break;
            }
            end = whiteRunEnd;
        }
        // For a row with black at 40 to 60 in a range of 0 to 100 and a centre of 50, the down
        // scan stops at 39 so first is 40, and the up scan stops at 61 so end becomes 60, giving
        // [40, 60]. A white centre with no black nearby gives first = centre + 1 and end = centre
        // − 1, so the result is null.
        return --end > first ? new int[]{first, end} : null;
    }

}
