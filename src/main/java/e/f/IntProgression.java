/*
 * Models an arithmetic sequence of ints that starts at start and moves by a nonzero step, with its
 * last element computed by ProgressionUtil from start, end and step. The constructor rejects a
 * zero step and Integer.MIN_VALUE. iterator hands first, last and step to IntProgressionIterator,
 * which does the walking, so the progression itself holds no iteration state and can be iterated
 * any number of times.
 */
package e.f;

public class IntProgression
        implements Iterable<Integer> {
    public IntProgression(int start, int end, int step)

    {

        if (step == 0) throw
                new IllegalArgumentException("Step must be non-zero.");
        if (step == Integer.MIN_VALUE) throw
                new IllegalArgumentException(
                        "Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        first = start;
        last = e.d.ProgressionUtil.getProgressionLastElement(start, end, step);
        this.step = step;
    }

    private final int first;

    public final int getFirst() {
        return this.first;
    }

    private final int last;

    public final int getLast() {
        return this.last;
    }

    @Override
    public e.c.IntIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    private final int step;

    public static final class Companion {
        private Companion() {
        }

        public Companion(e.e.a.DefaultConstructorMarker marker) {
            this();
        }
    }
}
