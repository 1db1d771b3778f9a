/*
 * Provides a SyncWorker. get pulls a context, an event store, a message router and a clock from
 * four providers, casts them and hands them to provideTransport, which builds the worker with
 * TransportFactory.
 */
package app.events;

import store.EventStore;
import time.Clock;
import android.content.Context;
import app.scheduler.MessageRouter;
import app.scheduler.SyncWorker;
import di.Preconditions;
import inject.Provider;

@SuppressWarnings("all")
public final class TransportModule implements Provider<SyncWorker> {
  private final inject.Provider contextProvider;

  private final inject.Provider journalProvider;

  private final inject.Provider routerProvider;

  private final inject.Provider clockProvider;

  public TransportModule(inject.Provider contextProvider,
      inject.Provider journalProvider, inject.Provider routerProvider,
      inject.Provider clockProvider) {
    this.contextProvider = contextProvider;
    this.journalProvider = journalProvider;
    this.routerProvider = routerProvider;
    this.clockProvider = clockProvider;
  }

  public static TransportModule create(inject.Provider contextProvider,
      inject.Provider journalProvider, inject.Provider routerProvider,
      inject.Provider clockProvider) {
    return new TransportModule(contextProvider, journalProvider, routerProvider, clockProvider);
  }

  @SuppressWarnings("unused")
  public static SyncWorker provideTransport(Context context, EventStore journal,
      MessageRouter router, Clock clock) {
    // checkNotNull throws with this message if the factory yields null, so get never returns null.
    return Preconditions.checkNotNull(TransportFactory.create(context, journal, router, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncWorker get() {
    // The casts follow provideTransport's parameter order, and a provider returning another type
    // throws ClassCastException here.
    return provideTransport((Context) contextProvider.get(), (EventStore) journalProvider.get(), (MessageRouter) routerProvider.get(), (Clock) clockProvider.get());
  }
}
