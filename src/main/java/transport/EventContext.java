package transport;

/**
 * The payload and metadata that travel with an event.
 */
public interface EventContext {
}
