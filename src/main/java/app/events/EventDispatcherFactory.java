/*
 * Builds an EventDispatcher on each get. It pulls an executor, backend registry, sync worker,
 * event store and scheduler from five injected providers, casts each one and passes them in
 * constructor order to newDispatcher. The static create and newDispatcher let callers build the
 * factory or a dispatcher directly.
 */
package app.events;

import backends.BackendRegistry;
import store.EventStore;
import sync.Scheduler;
import app.scheduler.SyncWorker;
import inject.Provider;

import java.util.concurrent.Executor;

@SuppressWarnings("all")
public final class EventDispatcherFactory implements Provider<EventDispatcher> {
  /**
   * The providers are raw types. The cast happens in get, so a provider of the wrong type fails
   * there with a ClassCastException.
   */
  private final inject.Provider executorProvider;

  private final inject.Provider backendsProvider;

  private final inject.Provider transportProvider;

  private final inject.Provider journalProvider;

  private final inject.Provider schedulerProvider;

  public EventDispatcherFactory(inject.Provider executorProvider,
      inject.Provider backendsProvider, inject.Provider transportProvider,
      inject.Provider journalProvider, inject.Provider schedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendsProvider = backendsProvider;
    this.transportProvider = transportProvider;
    this.journalProvider = journalProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static EventDispatcherFactory create(inject.Provider executorProvider,
      inject.Provider backendsProvider, inject.Provider transportProvider,
      inject.Provider journalProvider, inject.Provider schedulerProvider) {
    return new EventDispatcherFactory(executorProvider, backendsProvider, transportProvider, journalProvider, schedulerProvider);
  }

  /**
   * Calls the constructor directly and does no checks on its arguments.
   */
  public static EventDispatcher newDispatcher(Executor executor,
      BackendRegistry backends, SyncWorker transport, EventStore journal,
      Scheduler scheduler) {
    return new EventDispatcher(executor, backends, transport, journal, scheduler);
  }

  @Override
  public EventDispatcher get() {
    // Every call queries all five providers again, so whether dispatchers share collaborators
    // depends on what those providers return.
    return newDispatcher((Executor) executorProvider.get(), (BackendRegistry) backendsProvider.get(), (SyncWorker) transportProvider.get(), (EventStore) journalProvider.get(), (Scheduler) schedulerProvider.get());
  }
}
