package app.config;

/**
 * Static helpers over AdSize; every accessor here only forwards to the matching AdSize method.
 */
public abstract class AdSizes {
    /** Returns the width of this ad size. */
    public static int getWidth(AdSize adSize) {
        return adSize.getWidth();
    }

    /** Returns the height of this ad size. */
    public static int getHeight(AdSize adSize) {
        return adSize.getHeight();
    }

    /**
     * Creates an ad size.
     *
     * @param width The width of the ad size.
     * @param height The height of the ad size.
     * @param description A description to associate with this ad size.
     */
    public static AdSize createAdSize(int width, int height, String description) {
        return new AdSize(width, height, description);
    }

    /**
     * Returns an anchored ad size.
     *
     * @param width The anchored ad width.
     * @param maxHeight The maximum height of the anchored ad.
     */
    public static AdSize createAnchoredSize(int width, int maxHeight) {
        // The height given to the constructor is also recorded as the anchored maximum, so both
        // start equal.
        AdSize adSize = new AdSize(width, maxHeight);
        adSize.setAnchored(true);
        adSize.setAnchoredMaxHeight(maxHeight);
        return adSize;
    }

    /**
     * Returns an inline ad size.
     *
     * @param width    The inline ad width.
     * @param maxHeight The maximum height of the inline ad.
     */
    public static AdSize createInlineSize(int width, int maxHeight) {
        // Same pattern as the anchored size: the constructor height and the inline maximum height
        // are the same value.
        AdSize adSize = new AdSize(width, maxHeight);
        adSize.setInline(true);
        adSize.setInlineMaxHeight(maxHeight);
        return adSize;
    }

    /** Returns whether this is a fluid ad size. */
    public static boolean isFluid(AdSize adSize) {
        return adSize.isFluid();
    }

    /** Returns whether this is a relative ad size. */
    public static boolean isRelative(AdSize adSize) {
        return adSize.isRelative();
    }

    /** Returns whether this is an auto ad size. */
    public static boolean isAuto(AdSize adSize) {
        return adSize.isAuto();
    }
}
