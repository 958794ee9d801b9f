/*
 * Walks a progression by yielding next and adding step until next equals finalElement, which it
 * yields once before hasNext turns false. Stopping depends on that equality, so the caller must
 * pass a last value that first reaches by whole steps.
 */
package e.f;

import java.util.NoSuchElementException;

public final class IntProgressionIterator
        extends e.c.IntIterator {
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        if (this.step > 0) {
            this.hasNext = first <= this.finalElement;
        } else {
            this.hasNext = first >= this.finalElement;
        }
        // When empty, next is parked on finalElement so the first nextInt() takes the end branch
        // and throws.
        this.next = (this.hasNext ? first : this.finalElement);
    }

    private final int finalElement;

    private boolean hasNext;

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    private int next;

    @Override
    public int nextInt() {
        // For first 0, last 4 and step 2, successive calls return 0, 2 and 4, then throw.
        int value = this.next;
        if (this.next == this.finalElement) {
            if (!this.hasNext) throw new NoSuchElementException();
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    private final int step;

}
