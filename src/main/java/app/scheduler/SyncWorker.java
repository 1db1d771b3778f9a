package app.scheduler;

import transport.EventMessage;

/**
 * Schedules the delivery of one event; attempt counts from 1.
 */
public interface SyncWorker {
    void schedule(EventMessage message, int attempt);
}
