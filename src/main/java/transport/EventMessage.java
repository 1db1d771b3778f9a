package transport;

/**
 * An event addressed to one transport backend.
 */
public interface EventMessage {
    String getBackendName();
}
