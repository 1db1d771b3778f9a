/*
 * Checks DoubleCheck.of. It wraps a provider so the delegate runs once and every later get returns
 * the same object. Wrapping an already wrapped provider returns it unchanged, and null throws.
 */
package di;

import inject.Provider;
import org.junit.Test;

import static org.junit.Assert.*;

public class DoubleCheckTest {

    @Test
    public void callsItsDelegateOnceAndKeepsTheResult() {
        int[] calls = new int[1];
        Provider scoped = DoubleCheck.of(() -> new Object[]{++calls[0]});
        Object first = scoped.get();
        assertSame(first, scoped.get());
        assertEquals(1, calls[0]);
        assertSame(scoped, DoubleCheck.of(scoped));
        assertThrows(NullPointerException.class, () -> DoubleCheck.of(null));
    }

    @Test
    public void refusesARecursiveCallThatReturnedAnotherObject() {
        Provider[] self = new Provider[1];
        boolean[] inner = new boolean[1];
        // The delegate calls get on itself once while running. The inner call returns one new
        // object and the outer call another, and that mismatch throws IllegalStateException.
        self[0] = DoubleCheck.of(() -> {
            if (!inner[0]) {
                inner[0] = true;
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, () -> self[0].get());
    }
}
