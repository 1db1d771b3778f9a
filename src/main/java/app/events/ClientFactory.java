package app.events;

import app.scheduler.MessageRouter;
import time.Clock;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the default scheduling config: delivery attempts 1, 2 and 3 wait 30 s, 1 min and 5 min.
 */
public final class ClientFactory {

    private ClientFactory() {
    }

    public static MessageRouter create(Clock clock) {
        Map<Integer, Long> delays = new HashMap<>();
        delays.put(1, 30_000L);
        delays.put(2, 60_000L);
        delays.put(3, 300_000L);
        return MessageRouter.create(clock, delays);
    }
}
