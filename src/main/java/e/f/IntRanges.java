package e.f;

class IntRanges extends IntRangesBase {
    /**
     * Excludes size: until(0, 3) gives 0..2; size MIN_VALUE gives empty, as size - 1 would
     * overflow.
     */
    public static IntRange until(int type, int size) {
        return size <= Integer.MIN_VALUE ? IntRange.Companion.getEmpty() : new IntRange(type, size - 1);
    }
}
