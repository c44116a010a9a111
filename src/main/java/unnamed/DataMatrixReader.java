/*
 * Decodes a Data Matrix symbol from a binarized image with ZXing's Decoder. With the PURE_BARCODE
 * hint it assumes an upright, unskewed code and samples module centres directly. Otherwise it runs
 * Detector to locate and sample the symbol. Either way the decoded text, raw bytes and any byte
 * segments or error-correction level are packed into a Result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader
{

  /**
   * One shared empty array for the pure path, which has no detector corner points to report.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * Decoder is created once per reader and reused for every decode call.
   */
  private final Decoder decoder;

  public DataMatrixReader() {
    this.decoder = new Decoder();
  }

  /**
   * Nothing to clear: the reader keeps no per-image state between calls.
   */
  @Override
  public void reset() {

  }

  @Override
  public Result decode( BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
      DecoderResult decoderResult;
      ResultPoint[] points;
      // A null hints map is allowed and takes the detector path.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
          BitMatrix bits = extractPureBits(image.getBlackMatrix());
          decoderResult = decoder.decode(bits);
          points = NO_POINTS;
      } else {
          DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
          decoderResult = decoder.decode(detectorResult.getBits());
          points = detectorResult.getPoints();
      }
      // Metadata is added below only when the decoder supplies it, so absent segments or EC level
      // leave no entry.
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
          result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
          result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
  }

  @Override
  public Result decode( BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    // Same as decode with no hints, so the full detector always runs.
    return decode(image, null);
  }

  // Samples the centre of every module of an upright, unskewed code.
  private static BitMatrix extractPureBits( BitMatrix image) throws NotFoundException {

    // These are the first and last black pixels in the image; if either is missing the image is
    // blank and decoding fails.
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = findModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    // Example: black from (10,20) to (49,59) with a module size of 4 gives (49-10+1)/4 = 10
    // modules each way.
    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Shifting by half a module moves sampling to each module's centre; with size 4 the samples
    // fall at x = 12, 16, …, 48.
    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;

    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }

    return bits;
  }

  private static int findModuleSize(int[] leftTopBlack, BitMatrix image)
      throws NotFoundException {

    // In a Data Matrix symbol the top edge alternates dark and light modules, so the first dark
    // run from the top-left pixel is one module wide.
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    // Example: black at x = 10 to 13 and white at 14 gives a module size of 4. If the row stays
    // black to the image edge, no size can be measured and NotFoundException is thrown.
    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = x - leftTopBlack[0];
    if (moduleSize == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return moduleSize;
  }

}
