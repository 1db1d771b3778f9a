/*
 * Bundles the nine collaborators of the delivery service into one object, each held in a final
 * field set once. The constructor is package-private, so only code in app.scheduler can build it.
 */
package app.scheduler;

import android.content.Context;
import backends.BackendRegistry;
import store.ConfigStore;
import store.EventStore;
import sync.Scheduler;
import time.Clock;

import java.util.concurrent.Executor;

/**
 * Holds everything the delivery service works with.
 */
public class SchedulerBackend {
    private final Context context;
    private final BackendRegistry backendRegistry;
    private final EventStore eventStore;
    private final SyncWorker syncWorker;
    private final Executor executor;
    private final Scheduler scheduler;
    private final Clock clock;
    /**
     * Kept apart from clock, so wall time and uptime can come from different sources.
     */
    private final Clock uptimeClock;
    private final ConfigStore configStore;

    SchedulerBackend(Context context, BackendRegistry backendRegistry, EventStore eventStore, SyncWorker syncWorker,
                     Executor executor, Scheduler scheduler, Clock clock, Clock uptimeClock, ConfigStore configStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.syncWorker = syncWorker;
        this.executor = executor;
        this.scheduler = scheduler;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.configStore = configStore;
    }
}
