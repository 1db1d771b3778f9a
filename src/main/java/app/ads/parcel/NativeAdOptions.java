/*
 * Immutable set of native-ad request options, built through the nested Builder. Callers chain
 * setters on a Builder, each of which returns that same Builder, and then call build. The
 * constructor copies all seven values through the Builder's static package-private accessors, so
 * later Builder changes do not reach an object that is already built. Defaults are: not muted,
 * AdChoices placement -1, aspect ratio 0, no custom controls, one image, no video options and
 * returnUrlsOnly false.
 */
package app.ads.parcel;

import app.config.VideoOptions;

/**
 * Configuration for native ads.
 */
public final class NativeAdOptions {

    private final boolean startMuted;
    private final int adChoicesPlacement;
    private final int mediaAspectRatio;
    private final boolean requestCustomControls;
    private final int imageCount;
    private final VideoOptions videoOptions;
    private final boolean returnUrlsOnly;

    /**
     * Copies each builder field into a final field, so the object is a snapshot of the builder at
     * the moment build runs.
     */
    NativeAdOptions(Builder builder, AccessMarker marker) {
        startMuted = Builder.getStartMuted(builder);
        adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        mediaAspectRatio = Builder.getMediaAspectRatio(builder);
        requestCustomControls = Builder.getRequestCustomControls(builder);
        imageCount = Builder.getImageCount(builder);
        videoOptions = Builder.getVideoOptions(builder);
        returnUrlsOnly = Builder.getReturnUrlsOnly(builder);
    }

    /** Returns desired number of images for native ad. */
    public int getImageCount() {
        return imageCount;
    }

    /** Returns the AdChoices placement. */
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    /** Returns media aspect ratio that will be requested. */
    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    /** Returns video options specified for the request. */
    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    /** Returns if the request specified control enablement. */
    public boolean getRequestCustomControls() {
        return requestCustomControls;
    }

    /** Returns if the video should start muted. */
    public boolean getStartMuted() {
        return startMuted;
    }

    public final boolean getReturnUrlsOnly() {
        return returnUrlsOnly;
    }

    /**
     * Mutable collector of option values that starts at the defaults below; setters store values
     * exactly as given, with no range checks.
     */
    public static final class Builder {
        private boolean startMuted = false;
        private int adChoicesPlacement = -1;
        private int mediaAspectRatio = 0;
        private boolean requestCustomControls = false;
        private int imageCount = 1;
        /**
         * Stays null unless setVideoOptions is called, so getVideoOptions on a built object may
         * return null.
         */
        private VideoOptions videoOptions;
        private boolean returnUrlsOnly = false;

        public Builder() {
        }

        /**
         * These static accessors let the outer constructor read the Builder's private fields;
         * being package-private, they are visible only inside this package.
         */
        static int getImageCount(Builder builder) {
            return builder.imageCount;
        }

        static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }

        static int getMediaAspectRatio(Builder builder) {
            return builder.mediaAspectRatio;
        }

        static VideoOptions getVideoOptions(Builder builder) {
            return builder.videoOptions;
        }

        static boolean getRequestCustomControls(Builder builder) {
            return builder.requestCustomControls;
        }

        static boolean getStartMuted(Builder builder) {
            return builder.startMuted;
        }

        static boolean getReturnUrlsOnly(Builder builder) {
            return builder.returnUrlsOnly;
        }

        /** Returns {@code NativeAdOptions} configured with the specified values. */
        public NativeAdOptions build() {
            // Each call creates a new object, so one builder can produce several, each holding the
            // values set at the time of its call.
            return new NativeAdOptions(this, null);
        }

        /**
         * Returns this so calls chain, for example new
         * Builder().setImageCount(3).setStartMuted(true).build().
         */
        public Builder setImageCount(int value) {
            imageCount = value;
            return this;
        }


        public Builder setAdChoicesPlacement(int value) {
            adChoicesPlacement = value;
            return this;
        }

        public Builder setMediaAspectRatio(int value) {
            mediaAspectRatio = value;
            return this;
        }

        public Builder setReturnUrlsOnly(boolean value) {
            returnUrlsOnly = value;
            return this;
        }

        public Builder setRequestCustomControls(boolean value) {
            requestCustomControls = value;
            return this;
        }

        public Builder setStartMuted(boolean value) {
            startMuted = value;
            return this;
        }

        /**
         * Specifies video options.
         */
        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }
    }
}
