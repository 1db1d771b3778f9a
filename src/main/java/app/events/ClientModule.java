package app.events;

import time.Clock;
import app.scheduler.MessageRouter;
import di.Preconditions;
import inject.Provider;

@SuppressWarnings("all")
public final class ClientModule implements Provider<MessageRouter> {
  private final inject.Provider inputProvider;

  public ClientModule(inject.Provider inputProvider) {
    this.inputProvider = inputProvider;
  }

  @SuppressWarnings("unused")
  public static MessageRouter provideClient(Clock time) {
    // A null from ClientFactory.create throws from checkNotNull with this message instead of being
    // returned.
    return Preconditions.checkNotNull(ClientFactory.create(time), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule create(inject.Provider inputProvider) {
    return new ClientModule(inputProvider);
  }

  @Override
  public MessageRouter get() {
    // inputProvider must yield a Clock, otherwise the cast throws.
    return provideClient((Clock) inputProvider.get());
  }
}
