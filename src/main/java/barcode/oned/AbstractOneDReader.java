/*
 * Base for ZXing one-dimensional readers. It owns reusable scratch arrays for line and run counts
 * and their scores, plus static helpers that nudge counts toward a pattern, screen count ratios
 * and pick a matching pattern index. The getters hand out the arrays themselves, so subclasses
 * write into them directly and their contents carry over between calls.
 */
package barcode.oned;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class AbstractOneDReader extends OneDReader {
    private final int[] lineCounts = new int[4];
    private final int[] runCounts = new int[8];
    private final float[] lineScores = new float[4];
    private final float[] runScores = new float[4];
    private final int[] bestCounts = new int[runCounts.length / 2];
    private final int[] bestIndices = new int[runCounts.length / 2];

    protected AbstractOneDReader() {
    }

    /**
     * Decrements the count at the lowest score, and the first index wins ties. For example, scores
     * {0.2, 0.1, 0.1, 0.5} decrement index 1. The loop runs over array.length entries, so scores
     * needs at least that many.
     */
    protected static void decrementMinimum(int[] array, float[] scores) {
        int index = 0;
        float min = scores[0];

        for (int i = 1; i < array.length; ++i) {
            if (scores[i] < min) {
                min = scores[i];
                index = i;
            }
        }
        array[index]--;
    }

    protected static void incrementMaximum(int[] array, float[] scores) {
        int index = 0;
        float max = scores[0];

        for (int i = 1; i < array.length; ++i) {
            if (scores[i] > max) {
                max = scores[i];
                index = i;
            }
        }
        array[index]++;
    }

    /**
     * Accepts four counts when the share of the first two in the total lies within the fixed band
     * and the largest count is under ten times the smallest. For example, {4, 4, 1, 1} gives 8/10
     * = 0.8 and 4 < 10, so it passes. All-zero counts give NaN, which fails the band check.
     */
    protected static boolean isRatioValid(int[] counts) {
        int firstTwoSum = counts[0] + counts[1];
        float ratio = (float) firstTwoSum / (firstTwoSum + counts[2] + counts[3]);
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int count : counts) {
                if (count > max) {
                    max = count;
                }
                if (count < min) {
                    min = count;
                }
            }
            return max < 10 * min;
        } else {
            return false;
        }
    }

    /**
     * Returns the first pattern, not the closest one, whose variance is under 0.2 with a
     * per-element limit of 0.45. Pattern order therefore decides ties.
     */
    protected static int bestMatch(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counts, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getRunCounts() {
        return this.runCounts;
    }

    protected final int[] getLineCounts() {
        return this.lineCounts;
    }

    protected final int[] getBestIndices() {
        return this.bestIndices;
    }

    protected final float[] getRunScores() {
        return this.runScores;
    }

    protected final int[] getBestCounts() {
        return this.bestCounts;
    }

    protected final float[] getLineScores() {
        return this.lineScores;
    }
}
