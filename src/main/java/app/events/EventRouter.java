package app.events;

import callbacks.Callback;
import transport.EventContext;
import transport.EventMessage;

/**
 * Accepts events for delivery and reports to the callback whether they were scheduled.
 */
public interface EventRouter {
    void send(EventMessage message, EventContext context, Callback callback);
}
