package app.scheduler;

import time.Clock;

import java.util.Map;

/**
 * Scheduling config: the clock and, per delivery attempt, the delay in milliseconds before it runs.
 */
public abstract class MessageRouter {

    MessageRouter() {
    }

    public static MessageRouter create(Clock clock, Map values) {
        return new SchedulerConfigValue(clock, values);
    }

    abstract Clock getClock();

    abstract Map getValues();

    /**
     * The delay recorded for this attempt, 0 when the config has none for it.
     */
    public long getDelay(int attempt) {
        Object delay = getValues().get(attempt);
        return delay == null ? 0L : ((Number) delay).longValue();
    }
}
