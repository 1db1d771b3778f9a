package time;

/**
 * Source of time handed in by the caller.
 */
public interface Clock {
}
