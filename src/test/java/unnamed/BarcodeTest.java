/*
 * Checks the tree's barcode classes against ZXing on images built here from encoded matrices.
 * DataMatrixReader must decode the text back, and MultipleBarcodeScanner must find two QR codes
 * placed side by side. QuadrilateralDetector and MatrixCornerDetector must report the same corners
 * as ZXing's WhiteRectangleDetector and MonochromeRectangleDetector on the same binarized matrix.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.detector.MonochromeRectangleDetector;
import com.google.zxing.common.detector.WhiteRectangleDetector;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.util.Arrays;

/** The barcode classes of the tree on images made here. */
public class BarcodeTest {

    /**
     * Lays the matrices out left to right on one white image whose width is the sum of widths and
     * whose height is the tallest; two 240x240 codes give 480x240.
     */
    private static BinaryBitmap bitmap(BitMatrix... codes) {
        int width = 0, height = 0;
        for (BitMatrix code : codes) {
            width += code.getWidth();
            height = Math.max(height, code.getHeight());
        }
        int[] pixels = new int[width * height];
        // Opaque white background; set modules are painted opaque black, so the binarizer sees
        // full contrast.
        Arrays.fill(pixels, 0xFFFFFFFF);
        int left = 0;
        for (BitMatrix code : codes) {
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Row-major index: column x of the current code lands at image column left
                        // + x on row y.
                        pixels[y * width + left + x] = 0xFF000000;
                    }
                }
            }
            // Shifts the next code right by this code's width, so codes never overlap.
            left += code.getWidth();
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    private static BitMatrix dataMatrix() {
        // bitmap() sizes the image from the matrix returned here, not from the requested 200x200.
        return new DataMatrixWriter().encode("step award", BarcodeFormat.DATA_MATRIX, 200, 200);
    }

    @Test
    public void dataMatrixReaderDecodesTheText() throws Exception {
        Result result = new DataMatrixReader().decode(bitmap(dataMatrix()));
        assertEquals("step award", result.getText());
    }

    @Test
    public void multipleScannerFindsEveryCode() throws Exception {
        QRCodeWriter writer = new QRCodeWriter();
        BinaryBitmap image = bitmap(writer.encode("first", BarcodeFormat.QR_CODE, 240, 240),
                writer.encode("second", BarcodeFormat.QR_CODE, 240, 240));
        Result[] results = new MultipleBarcodeScanner(new QRCodeReader()).decodeMultiple(image);
        String[] texts = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            texts[i] = results[i].getText();
        }
        // Sorted so that the check does not depend on the order in which the scanner returns its
        // results.
        Arrays.sort(texts);
        assertArrayEquals(new String[]{"first", "second"}, texts);
    }

    @Test
    public void detectorsFindTheLibrarysCorners() throws Exception {
        BitMatrix matrix = bitmap(dataMatrix()).getBlackMatrix();
        // Each pair of detectors reads the same matrix, so any difference in points comes from the
        // detector itself.
        assertPoints(new WhiteRectangleDetector(matrix).detect(), new QuadrilateralDetector(matrix).detect());
        assertPoints(new MonochromeRectangleDetector(matrix).detect(), new MatrixCornerDetector(matrix).detect());
    }

    private static void assertPoints(ResultPoint[] expected, ResultPoint[] actual) {
        assertEquals(expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            // Compares points one by one in order; ResultPoint equality compares x and y.
            assertEquals(expected[i], actual[i]);
        }
    }
}
