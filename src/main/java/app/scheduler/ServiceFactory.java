/*
 * Builds SchedulerBackend instances from nine providers, one for each backend constructor
 * argument. get() reads every provider on each call, casts each value and forwards them through
 * createBackend in the constructor's order. create and createBackend are static entry points for
 * code that holds either the providers or the ready dependencies.
 */
package app.scheduler;

import backends.BackendRegistry;

import inject.Provider;

import factory.Factory;
import store.ConfigStore;
import store.EventStore;
import sync.Scheduler;
import time.Clock;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Factory {
    private final Provider clientProvider;
    private final Provider clockProvider;
    private final Provider configProvider;
    private final Provider schedulerProvider;
    private final Provider contextProvider;
    private final Provider executorProvider;
    private final Provider storeProvider;
    /**
     * Second Clock source, handed to the backend as its uptime clock, while clockProvider supplies
     * the first.
     */
    private final Provider uptimeClockProvider;
    private final Provider workerProvider;

    /**
     * The parameter order differs from the order the fields are declared in. Assignments match by
     * name, and create forwards its arguments in this same parameter order.
     */
    public ServiceFactory(Provider contextProvider, Provider clientProvider, Provider storeProvider, Provider workerProvider, Provider executorProvider, Provider schedulerProvider, Provider clockProvider, Provider uptimeClockProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.workerProvider = workerProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.configProvider = configProvider;
    }

    public static ServiceFactory create(Provider contextProvider, Provider clientProvider, Provider storeProvider, Provider workerProvider, Provider executorProvider, Provider schedulerProvider, Provider clockProvider, Provider uptimeClockProvider, Provider configProvider) {
        return new ServiceFactory(contextProvider, clientProvider, storeProvider, workerProvider, executorProvider, schedulerProvider, clockProvider, uptimeClockProvider, configProvider);
    }

    public static SchedulerBackend createBackend(Context context, BackendRegistry backendRegistry, EventStore eventStore, SyncWorker syncWorker, Executor executor, Scheduler queue, Clock clock, Clock uptimeClock, ConfigStore configStore) {
        return new SchedulerBackend(context, backendRegistry, eventStore, syncWorker, executor, queue, clock, uptimeClock, configStore);
    }

    public SchedulerBackend get() {
        // Both clock values are cast to Clock. Swapping clockProvider and uptimeClockProvider
        // would therefore still compile and run, but the backend would receive the two clocks in
        // each other's positions.
        return createBackend((Context) this.contextProvider.get(), (BackendRegistry) this.clientProvider.get(), (EventStore) this.storeProvider.get(), (SyncWorker) this.workerProvider.get(), (Executor) this.executorProvider.get(), (Scheduler) this.schedulerProvider.get(), (Clock) this.clockProvider.get(), (Clock) this.uptimeClockProvider.get(), (ConfigStore) this.configProvider.get());
    }
}
