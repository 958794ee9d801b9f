/*
 * Tests IntRange equality, hashing and text form, that every empty range equals
 * IntRange.getEmpty(), and that IntRanges.until leaves out its end.
 */
package e.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntRangeTest {
    @Test
    public void rangesWithTheSameBoundsAreEqual() {
        assertEquals(new IntRange(2, 5), new IntRange(2, 5));
        // 67 = 31 * 2 + 5.
        assertEquals(67, new IntRange(2, 5).hashCode());
        assertNotEquals(new IntRange(2, 5), new IntRange(2, 6));
        // A progression with the same values is still not equal to a range.
        assertNotEquals(new IntRange(2, 5), new IntProgression(2, 5, 1));
        assertEquals("2..5", new IntRange(2, 5).toString());
    }

    @Test
    public void allEmptyRangesAreEqual() {
        assertTrue(new IntRange(5, 3).isEmpty());
        assertEquals(new IntRange(5, 3), IntRange.getEmpty());
        // Empty ranges hash to -1 whatever their bounds.
        assertEquals(-1, new IntRange(5, 3).hashCode());
        IntRange single = new IntRange(3, 3);
        assertFalse(single.isEmpty());
        assertNotEquals(IntRange.getEmpty(), single);
        // A one-value range is not empty, and its iterator yields that value.
        assertEquals(3, (int) single.iterator().next());
    }

    @Test
    public void untilExcludesTheEnd() {
        assertEquals(new IntRange(0, 2), IntRanges.until(0, 3));
        // until(0, MIN_VALUE) gives an empty range rather than wrapping MIN_VALUE - 1 round to
        // MAX_VALUE.
        assertTrue(IntRanges.until(0, Integer.MIN_VALUE).isEmpty());
    }
}
