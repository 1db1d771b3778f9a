/*
 * Holds a clock and a map as one value and rejects null for either at construction. equals and
 * hashCode both use the two fields, so instances with equal clocks and equal maps compare equal
 * and hash alike.
 */
package app.scheduler;

import time.Clock;

import java.util.Map;

final class SchedulerConfigValue extends MessageRouter {
    private final Clock clock;
    private final Map values;

    SchedulerConfigValue(Clock clock, Map values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    Clock getClock() {
        return this.clock;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any MessageRouter is accepted, not only this class, and is compared through its getClock
        // and getValues accessors.
        if (!(obj instanceof MessageRouter)) {
            return false;
        }
        MessageRouter schedulerConfig = (MessageRouter) obj;
        return this.clock.equals(schedulerConfig.getClock()) && this.values.equals(schedulerConfig.getValues());
    }

    Map getValues() {
        return this.values;
    }

    public int hashCode() {
        // XOR with 1000003 and then multiplying by it spreads the clock hash before the map hash
        // is mixed in; int overflow simply wraps.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
