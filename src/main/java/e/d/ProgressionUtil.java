/*
 * Static helper, never instantiated, that finds the last element of an int progression from its
 * start, end and step.
 */
package e.d;

public final class ProgressionUtil {
    private ProgressionUtil() {
    }

    /**
     * The last value start + k * step that does not pass end, or end itself when the progression is
     * empty; e.g. 1, 8, 3 gives 7 and 10, 1, -4 gives 2. Worked in long so that end - start cannot
     * overflow.
     */
    public static int getProgressionLastElement(int start, int end, int step) {
        long span = (long) end - start;
        // A zero span returns end, which then equals start; a span against the step's sign means
        // the progression is empty.
        if (step > 0 ? span <= 0 : span >= 0) {
            return end;
        }
        // span % step takes the sign of span, so subtracting it pulls end back onto the step grid;
        // the result lies between start and end, so it fits an int.
        return (int) (end - span % step);
    }
}
