package sync;

/**
 * Runs a unit of work, on whatever thread or transaction the implementation chooses.
 */
public interface Scheduler {
    void run(Runnable work);
}
