package store;

/**
 * Settings storage handed to the scheduler backend.
 */
public interface ConfigStore {
}
