/*
 * Supplies a MessageRouter on demand: get pulls a Clock from the injected provider, casts it and
 * passes it to provideClient, which builds the router with ClientFactory.
 */
package app.events;

import time.Clock;
import app.scheduler.MessageRouter;
import di.Preconditions;
import inject.Provider;

@SuppressWarnings("all")
public final class ClientModule implements Provider<MessageRouter> {
  private final inject.Provider clockProvider;

  public ClientModule(inject.Provider clockProvider) {
    this.clockProvider = clockProvider;
  }

  @SuppressWarnings("unused")
  public static MessageRouter provideClient(Clock clock) {
    // Preconditions.checkNotNull rejects a null from ClientFactory.create with this message, so
    // get never hands out null.
    return Preconditions.checkNotNull(ClientFactory.create(clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule create(inject.Provider clockProvider) {
    return new ClientModule(clockProvider);
  }

  @Override
  public MessageRouter get() {
    // clockProvider must yield a Clock, otherwise the cast throws.
    return provideClient((Clock) clockProvider.get());
  }
}
