package callbacks;

/**
 * Told once how a send ended: null on success, otherwise the failure.
 */
public interface Callback {
    void onComplete(Exception error);
}
