package e.c;

import java.util.Iterator;

/**
 * Iterator over ints: next() boxes the value that a() returns, and subclasses say when it ends.
 */
public abstract class a_2 implements Iterator<Integer> {
    @Override
    public Integer next() {
        return a();
    }

    public abstract int a();
}
