/*
 * Decoded value with the bar counts that produced it and two end points on one scan row y, at x1
 * and x2. The counts array is stored as the caller's reference.
 */
package barcode.oned;

import com.google.zxing.ResultPoint;

public final class ResultRange {

    private final int value;
    private final int[] counts;
    private final ResultPoint[] points;

    public ResultRange(final int value, final int[] counts, final int x1, final int x2, final int y) {
        this.value = value;
        this.counts = counts;
        this.points = new ResultPoint[]{new ResultPoint(x1, (float) y), new ResultPoint(x2, (float) y)};
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getValue() {
        return value;
    }

    /**
     * Equality and hashCode use only value, so two ranges with the same value but different
     * positions or counts count as duplicates in sets and maps.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ResultRange)) {
            return false;
        }
        final ResultRange that = (ResultRange) obj;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
