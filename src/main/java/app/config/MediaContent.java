package app.config;

/**
 * The media of a native ad.
 */
public interface MediaContent {
}
