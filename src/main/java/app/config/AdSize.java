/*
 * Holds an ad's width and height, fixed at construction, plus anchored and inline flags with their
 * maximum heights, which are set afterwards; the negative constants mark sizes that follow the
 * screen or are fluid rather than fixed pixels.
 */
package app.config;

/**
 * Ad dimensions in density-independent pixels. Width FULL_WIDTH follows the screen width, height
 * AUTO_HEIGHT follows the screen height, and FLUID_WIDTH x FLUID_HEIGHT marks a fluid size.
 */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    static final int FLUID_WIDTH = -3;
    static final int FLUID_HEIGHT = -4;

    private final int width;
    private final int height;
    private final String description;
    private boolean anchored;
    private int anchoredMaxHeight;
    private boolean inline;
    private int inlineMaxHeight;

    AdSize(int width, int height, String description) {
        this.width = width;
        this.height = height;
        this.description = description;
    }

    /**
     * Builds the description from the numbers: (FULL_WIDTH, 50) gives "FULLx50", (320,
     * AUTO_HEIGHT) gives "320xAUTO" and (320, 50) gives "320x50".
     */
    AdSize(int width, int height) {
        this(width, height, (width == FULL_WIDTH ? "FULL" : String.valueOf(width)) + "x"
                + (height == AUTO_HEIGHT ? "AUTO" : String.valueOf(height)));
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    void setAnchored(boolean anchored) {
        this.anchored = anchored;
    }

    void setAnchoredMaxHeight(int maxHeight) {
        this.anchoredMaxHeight = maxHeight;
    }

    void setInline(boolean inline) {
        this.inline = inline;
    }

    void setInlineMaxHeight(int maxHeight) {
        this.inlineMaxHeight = maxHeight;
    }

    /**
     * Only the exact pair counts; a fluid width with any other height is not fluid.
     */
    boolean isFluid() {
        return width == FLUID_WIDTH && height == FLUID_HEIGHT;
    }

    boolean isRelative() {
        return width == FULL_WIDTH;
    }

    boolean isAuto() {
        return height == AUTO_HEIGHT;
    }

    @Override
    public String toString() {
        return description;
    }
}
