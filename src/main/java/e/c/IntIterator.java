/*
 * Base for iterators over ints: callers can take unboxed values through nextInt, while for-each
 * loops go through next.
 */
package e.c;

import java.util.Iterator;

/**
 * Iterator over ints: next() boxes the value that nextInt() returns, and subclasses say when it
 * ends.
 */
public abstract class IntIterator implements Iterator<Integer> {
    @Override
    public Integer next() {
        return nextInt();
    }

    public abstract int nextInt();
}
