/*
 * Checks the completion rules of TaskCompletionSource. The first result or exception wins; after
 * that, set calls throw IllegalStateException and trySet calls return false. A null exception is
 * refused with NullPointerException and leaves the task open.
 */
package d.a.a.a.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskCompletionSourceTest {
    @Test
    public void aTaskCompletesOnlyOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("first");
        assertEquals("Task is already complete",
                assertThrows(IllegalStateException.class, () -> source.setResult("second")).getMessage());
        assertEquals("Task is already complete",
                assertThrows(IllegalStateException.class, () -> source.setException(new Exception())).getMessage());
        assertFalse(source.trySetResult("third"));
        assertFalse(source.trySetException(new Exception()));
    }

    @Test
    public void trySetCompletesAnOpenTaskOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // An exception completes the task just as a result does, so the later result is refused
        // both ways.
        assertTrue(source.trySetException(new Exception()));
        assertFalse(source.trySetResult("late"));
        assertThrows(IllegalStateException.class, () -> source.setResult("late"));
    }

    @Test
    public void aNullExceptionIsRefusedAndLeavesTheTaskOpen() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        assertEquals("Exception must not be null",
                assertThrows(NullPointerException.class, () -> source.setException(null)).getMessage());
        // The try variant also throws on null rather than returning false, and the task is still
        // open for the next line.
        assertThrows(NullPointerException.class, () -> source.trySetException(null));
        assertTrue(source.trySetResult("still open"));
    }
}
