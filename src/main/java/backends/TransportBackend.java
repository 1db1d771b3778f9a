package backends;

import transport.EventContext;

/**
 * Turns an event's context into the form its transport sends.
 */
public interface TransportBackend {
    EventContext prepare(EventContext context);
}
