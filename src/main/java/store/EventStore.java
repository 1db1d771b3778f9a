package store;

import transport.EventContext;
import transport.EventMessage;

/**
 * Keeps events until they are delivered.
 */
public interface EventStore {
    void persist(EventMessage message, EventContext context);

    Iterable<EventMessage> loadAll();
}
