/*
 * Builds Dispatcher instances from four providers, one for each constructor argument. get() asks
 * every provider for its value on each call, casts it to the needed type and passes it to
 * createDispatcher. create and createDispatcher are static shortcuts for callers that already hold
 * the providers or the finished dependencies.
 */
package app.scheduler;

import inject.Provider;

import factory.Factory;
import store.EventStore;
import sync.Scheduler;

import java.util.concurrent.Executor;

public final class DispatcherFactory implements Factory {
    private final Provider eventQueueProvider;
    private final Provider executorProvider;
    private final Provider storeProvider;
    private final Provider workerProvider;

    public DispatcherFactory(Provider executorProvider, Provider storeProvider, Provider workerProvider, Provider eventQueueProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.workerProvider = workerProvider;
        this.eventQueueProvider = eventQueueProvider;
    }

    public static DispatcherFactory create(Provider executorProvider, Provider storeProvider, Provider workerProvider, Provider eventQueueProvider) {
        return new DispatcherFactory(executorProvider, storeProvider, workerProvider, eventQueueProvider);
    }

    public static Dispatcher createDispatcher(Executor executor, EventStore eventStore, SyncWorker syncWorker, Scheduler scheduler) {
        return new Dispatcher(executor, eventStore, syncWorker, scheduler);
    }

    public Dispatcher get() {
        // The arguments are evaluated in order, so a provider value of the wrong type fails with a
        // ClassCastException before any Dispatcher is built.
        return createDispatcher((Executor) this.executorProvider.get(), (EventStore) this.storeProvider.get(), (SyncWorker) this.workerProvider.get(), (Scheduler) this.eventQueueProvider.get());
    }
}
