/*
 * Finds several barcodes in one image. It decodes with a single-barcode reader, then recursively
 * re-decodes the strips left of, above, right of and below each found code's bounding box. Each
 * sub-scan carries the x and y offset of its strip, so found points can be translated back into
 * the coordinates of the full image. A result is kept only once per decoded text. decodeMultiple
 * starts the recursion at depth zero with no offset and throws NotFoundException when nothing was
 * decoded.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.Reader;
import com.google.zxing.multi.MultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultipleBarcodeScanner implements MultipleBarcodeReader {

    private final Reader delegate;
    /**
     * A strip is searched only if it extends more than MIN_BORDER pixels beyond the code. Calls
     * deeper than MAX_DEPTH return at once, so at most five nested levels (depths 0 to 4) are
     * decoded.
     */
    private static final int MIN_BORDER = 100, MAX_DEPTH = 4;

    public MultipleBarcodeScanner(Reader delegate) {
        this.delegate = delegate;
    }

    private void scanRecursive(BinaryBitmap image,
                               Map<DecodeHintType, ?> hints,
                               List<Result> results,
                               int xOffset,
                               int yOffset,
                               int currentDepth) {
        if (currentDepth > MAX_DEPTH) {
            return;
        }
        Result result;
        try {
            result = delegate.decode(image, hints);
        } catch (ReaderException e) {
            return;
        }
        // Duplicates are detected by decoded text alone, but a duplicate result still drives the
        // subdivision below.
        boolean alreadyFound = false;
        Iterator iterator = results.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Result searchRes = (Result) iterator.next();
                if (searchRes.getText().equals(result.getText())) {
                    alreadyFound = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!alreadyFound) {
            results.add(shiftResultPoints(result, xOffset, yOffset));
        }
        // The bounding box starts inverted, with the minimum at the far edge and the maximum at
        // zero, so the first non-null point sets it. Null points are ignored.
        ResultPoint[] resultPoints = result.getResultPoints();
        if (resultPoints != null && resultPoints.length != 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float minX = (float) width;
            float minY = (float) height;
            float maxX = 0.0F;
            float maxY = 0.0F;
            ResultPoint[] pointArray = resultPoints;
            int count = resultPoints.length;
            for (int i = 0; i < count; ++i) {
                ResultPoint point = pointArray[i];
                if (point != null) {
                    float x = point.getX();
                    float y = point.getY();
                    if (x < minX) {
                        minX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
            // Example: in a 640x480 image whose code points span x 200..400 and y 150..300, all
            // four strips qualify. Left is 200 wide, top is 150 tall, right is 240 wide from x
            // 400, and bottom is 180 tall from y 300.
            if (minX > (float) MIN_BORDER) {
                this.scanRecursive(image.crop(0, 0, (int) minX, height), hints, results, xOffset, yOffset, currentDepth + 1);
            }
            if (minY > (float) MIN_BORDER) {
                this.scanRecursive(image.crop(0, 0, width, (int) minY), hints, results, xOffset, yOffset, currentDepth + 1);
            }
            // Right and bottom strips start away from the current origin, so their start is added
            // to the offset. Left and top strips start at zero and keep the current offset.
            if (maxX < (float) (width - MIN_BORDER)) {
                this.scanRecursive(image.crop((int) maxX, 0, width - (int) maxX, height), hints, results, xOffset + (int) maxX, yOffset, currentDepth + 1);
            }
            if (maxY < (float) (height - MIN_BORDER)) {
                this.scanRecursive(image.crop(0, (int) maxY, width, height - (int) maxY), hints, results, xOffset, yOffset + (int) maxY, currentDepth + 1);
            }
        }
    }

    /**
     * Returns a copy of the result with every non-null point moved by dx and dy into the
     * coordinates of the image passed to decodeMultiple, keeping text, raw bytes, format and
     * metadata. A result without points is returned unchanged.
     */
    private static Result shiftResultPoints(Result result, int dx, int dy) {
        ResultPoint[] oldPoints = result.getResultPoints();
        if (oldPoints == null) {
            return result;
        } else {
            ResultPoint[] newPoints = new ResultPoint[oldPoints.length];

            for (int r = 0; r < oldPoints.length; ++r) {
                ResultPoint oldPoint = oldPoints[r];
                if (oldPoint != null) {
                    newPoints[r] = new ResultPoint(oldPoint.getX() + (float) dx, oldPoint.getY() + (float) dy);
                }
            }
            Result newResult = new Result(result.getText(), result.getRawBytes(), newPoints, result.getBarcodeFormat());
            newResult.putAllMetadata(result.getResultMetadata());
            return newResult;
        }
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return this.decodeMultiple(image, (Map) null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        ArrayList results = new ArrayList();
        this.scanRecursive(image, hints, results, 0, 0, 0);
        if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            return (Result[]) results.toArray(new Result[results.size()]);
        }
    }
}
