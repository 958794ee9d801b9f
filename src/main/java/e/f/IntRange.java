/*
 * Closed range of ints: a progression with step 1 that is empty when first exceeds last, as in the
 * shared EMPTY instance 1..0. equals treats every empty range as equal to every other, and
 * hashCode gives them all -1, which keeps the two consistent; nonempty ranges compare and hash by
 * first and last.
 */
package e.f;

public final class IntRange
        extends IntProgression {
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if ((other instanceof IntRange)) {
            if (isEmpty())
                return ((IntRange) other).isEmpty();
            return (getFirst() == ((IntRange) other).getFirst()) && (getLast() == ((IntRange) other).getLast());
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2 * 31 + 5 = 67.
        return getFirst() * 31 + getLast();
    }

    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(e.e.a.DefaultConstructorMarker marker) {
            this();
        }

        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }
    }
}
