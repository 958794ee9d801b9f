package e.f;

class IntRanges extends IntRangesBase {
    /**
     * Excludes end: until(0, 3) gives 0..2; end MIN_VALUE gives empty, as end - 1 would
     * overflow.
     */
    public static IntRange until(int start, int end) {
        return end <= Integer.MIN_VALUE ? IntRange.Companion.getEmpty() : new IntRange(start, end - 1);
    }
}
