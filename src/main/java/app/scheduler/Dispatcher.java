/*
 * Re-sends every event held in the store to the sync worker. dispatch() returns after handing a
 * task to the executor, and that task passes dispatchAll to the scheduler's run, so the store is
 * read and each message is scheduled inside that call.
 */
package app.scheduler;

import transport.EventMessage;

import store.EventStore;
import sync.Scheduler;

import java.util.concurrent.Executor;

public class Dispatcher {
    private final Executor executor;
    private final EventStore store;
    private final Scheduler eventQueue;
    private final SyncWorker worker;

    Dispatcher(Executor executor, EventStore eventStore, SyncWorker syncWorker, Scheduler scheduler) {
        this.executor = executor;
        this.store = eventStore;
        this.worker = syncWorker;
        this.eventQueue = scheduler;
    }

    private Object dispatchAll() {
        // Each loaded message is scheduled with the same value 1, and an empty store schedules
        // nothing; the null return is only there because the method has no result to give.
        for (EventMessage eventMessage : (Iterable<EventMessage>) this.store.loadAll()) {
            this.worker.schedule(eventMessage, 1);
        }
        return null;
    }

    private void scheduleDispatchAll() {
        this.eventQueue.run(() -> dispatchAll());
    }

    public void dispatch() {
        this.executor.execute(new Runnable() {
            public final void run() {
                Dispatcher.this.scheduleDispatchAll();
            }
        });
    }
}
