/*
 * Tests IntProgression's iteration and last element. Values run from the first by the step up to
 * the last whole step, and empty progressions yield nothing. Steps near the int bounds do not
 * wrap, and a zero or MIN_VALUE step is refused by the constructor.
 */
package e.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IntProgressionTest {
    private static List<Integer> values(IntProgression progression) {
        List<Integer> values = new ArrayList<>();
        // For-each unboxes each Integer that the iterator returns.
        for (int value : progression) values.add(value);
        return values;
    }

    @Test
    public void iteratesFromFirstToTheLastWholeStep() {
        IntProgression progression = new IntProgression(1, 8, 3);
        assertEquals(7, progression.getLast());
        Iterator<Integer> iterator = progression.iterator();
        // 1, 4, 7, because the next step, 10, would pass 8.
        assertEquals(Arrays.asList(1, 4, 7), Arrays.asList(iterator.next(), iterator.next(), iterator.next()));
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
        assertEquals(Arrays.asList(10, 6, 2), values(new IntProgression(10, 1, -4)));
    }

    @Test
    public void anEmptyProgressionEndsAtItsEnd() {
        IntProgression progression = new IntProgression(5, 3, 1);
        // An empty progression reports its end, 3, as the last element, not its start.
        assertEquals(3, progression.getLast());
        assertFalse(progression.iterator().hasNext());
        assertFalse(new IntProgression(3, 5, -1).iterator().hasNext());
    }

    @Test
    public void stepsNearTheIntBoundsDoNotOverflow() {
        // MAX - 5 + 3 = MAX - 2; one more step would wrap past MAX_VALUE, so iteration must stop
        // at the last value and not test the next.
        assertEquals(Arrays.asList(Integer.MAX_VALUE - 5, Integer.MAX_VALUE - 2),
                values(new IntProgression(Integer.MAX_VALUE - 5, Integer.MAX_VALUE, 3)));
        assertEquals(Arrays.asList(Integer.MIN_VALUE + 5, Integer.MIN_VALUE + 2),
                values(new IntProgression(Integer.MIN_VALUE + 5, Integer.MIN_VALUE, -3)));
        // The span MAX - MIN is 2^32 - 1 in long, which leaves 1 mod MAX_VALUE, so the last
        // element is MAX - 1.
        assertEquals(Integer.MAX_VALUE - 1, new IntProgression(Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE).getLast());
    }

    @Test
    public void zeroAndMinValueStepsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 5, 0));
        // MIN_VALUE is refused as well as zero.
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 5, Integer.MIN_VALUE));
    }
}
