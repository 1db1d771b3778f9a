/*
 * Immutable video settings, copied once from the three boolean fields of a VideoOptionsSource at
 * construction. Later changes to the source do not reach this object. A null source makes the
 * constructor throw NullPointerException.
 */
package app.config;

import app.ads.internal.VideoOptionsSource;

public final class VideoOptions {
    private final boolean startMuted;
    private final boolean customControls;
    private final boolean requestMultipleImages;

    public VideoOptions(VideoOptionsSource source) {
        startMuted = source.startMuted;
        customControls = source.customControls;
        requestMultipleImages = source.requestMultipleImages;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public boolean getCustomControls() {
        return customControls;
    }

    public boolean getRequestMultipleImages() {
        return requestMultipleImages;
    }
}
