/*
 * Checks that MessageRouter.create behaves as a value. Equality and hash follow the clock instance
 * and the delay map, toString prints both, an attempt missing from the map has delay 0, and a null
 * clock or map throws NullPointerException.
 */
package app.scheduler;

import org.junit.Test;
import time.Clock;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.*;

public class SchedulerConfigValueTest {

    /**
     * Overriding toString gives the clock a readable printed form. Equality still compares the
     * instance, as the separate anonymous Clock shows.
     */
    private final Clock clock = new Clock() {
        @Override
        public String toString() {
            return "wall";
        }
    };

    @Test
    public void comparesHashesAndPrintsByClockAndValues() {
        Map<Integer, Long> values = Collections.singletonMap(1, 5L);
        MessageRouter config = MessageRouter.create(clock, values);
        assertEquals(config, MessageRouter.create(clock, Collections.singletonMap(1, 5L)));
        assertEquals(config.hashCode(), MessageRouter.create(clock, Collections.singletonMap(1, 5L)).hashCode());
        assertNotEquals(config, MessageRouter.create(new Clock() {}, values));
        assertNotEquals(config, MessageRouter.create(clock, Collections.singletonMap(1, 6L)));
        assertNotEquals(config, "wall");
        assertEquals("SchedulerConfig{clock=wall, values={1=5}}", config.toString());
        assertEquals(5L, config.getDelay(1));
        assertEquals(0L, config.getDelay(2));
        assertThrows(NullPointerException.class, () -> MessageRouter.create(null, values));
        assertThrows(NullPointerException.class, () -> MessageRouter.create(clock, null));
    }
}
