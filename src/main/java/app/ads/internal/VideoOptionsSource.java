package app.ads.internal;

/**
 * The flags a VideoOptions is built from.
 */
public class VideoOptionsSource {
    public boolean startMuted;
    public boolean customControls;
    public boolean requestMultipleImages;
}
