/*
 * Decodes one PDF417 barcode from a binary bitmap using the ZXing detector and scanning decoder.
 * decodeRows asks the detector for point sets, one per symbol found, and derives width bounds from
 * each set's points. It then decodes each symbol and wraps its text, raw bytes, points and
 * error-correction level into a Result. Both decode methods return only the first result and throw
 * NotFoundException when there is none.
 */
package app.pdf417;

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

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {

  /**
   * Shared zero-length array passed to toArray; when no symbol was decoded, this same empty array
   * is returned.
   */
  private static final Result[] EMPTY_RESULTS = new Result[0];


  private static Result[] decodeRows(BinaryBitmap image, Map<DecodeHintType,?> hints, boolean multiple)
          throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    // decode passes multiple as false, so the detector looks for a single symbol.
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    for (ResultPoint[] points : detectorResult.getPoints()) {
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
              points[4],
              points[5],
              points[6],
              points[7],
              minRowWidth(points),
              maxRowWidth(points));
      Result result =
              new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // Extra decoder metadata is attached only when the decoder supplied some.
      Pdf417Options pdf417ResultMetadata = (Pdf417Options) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }

      results.add(result);
    }
    return results.toArray(EMPTY_RESULTS);
  }

  /**
   * Largest horizontal distance among four point pairs; the pairs p[6]/p[2] and p[7]/p[3] are
   * scaled by 17/18 in integer arithmetic, so 36 becomes 34. A missing point makes its pair 0, so
   * that pair cannot be the maximum.
   */
  private static int maxRowWidth(ResultPoint[] p) {
    return (int)(Math.max(Math.max(rowDistance(p[0], p[4]), (rowDistance(p[6], p[2])) * 17 / 18),
            Math.max(rowDistance(p[1], p[5]), (rowDistance(p[7], p[3])) * 17 / 18)));
  }

  private static int rowDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  private static int minRowWidth(ResultPoint[] p) {
    return (int)(Math.min(Math.min(minRowDistance(p[0], p[4]), (minRowDistance(p[6], p[2])) * 17 / 18),
            Math.min(minRowDistance(p[1], p[5]), (minRowDistance(p[7], p[3])) * 17 / 18)));
  }

  /**
   * Unlike rowDistance, a missing point yields Integer.MAX_VALUE, so the minimum is drawn from the
   * pairs that exist rather than collapsing to 0.
   */
  private static int minRowDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  @Override
  public void reset() {
    // no-op
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
          throws NotFoundException, FormatException, ChecksumException {
    Result[] result = decodeRows(image, hints, false);
    // An empty result array means nothing was decoded and is reported as NotFoundException.
    if (result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

  @Override
  public Result decode(BinaryBitmap image)
          throws NotFoundException, FormatException, ChecksumException {
    // Decodes with no hints by passing null.
    return decode(image, null);
  }

}
