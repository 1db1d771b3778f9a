package app.ads.core;

/**
 * Common base of ad handlers.
 */
public abstract class HandlerBase {
}
