/*
 * Checks the ad size helpers in AdSizes and the values that NativeAdOptions and VideoOptions
 * report, including their defaults.
 */
package app.config;

import app.ads.internal.VideoOptionsSource;
import app.ads.parcel.NativeAdOptions;

import org.junit.Test;

import static org.junit.Assert.*;

public class AdOptionsTest {

    @Test
    public void adSizesReportTheirDimensionsAndKind() {
        // A fixed 320 by 50 size reports its dimensions and counts as none of fluid, relative or
        // auto.
        AdSize banner = AdSizes.createAdSize(320, 50, "BANNER");
        assertEquals(320, AdSizes.getWidth(banner));
        assertEquals(50, AdSizes.getHeight(banner));
        assertFalse(AdSizes.isFluid(banner) || AdSizes.isRelative(banner) || AdSizes.isAuto(banner));

        // FULL_WIDTH with a set height counts as relative, and AUTO_HEIGHT with a set width counts
        // as auto; neither counts as the other.
        AdSize anchored = AdSizes.createAnchoredSize(AdSize.FULL_WIDTH, 90);
        assertEquals(90, AdSizes.getHeight(anchored));
        assertTrue(AdSizes.isRelative(anchored));
        assertFalse(AdSizes.isAuto(anchored));

        AdSize inline = AdSizes.createInlineSize(300, AdSize.AUTO_HEIGHT);
        assertEquals(300, AdSizes.getWidth(inline));
        assertTrue(AdSizes.isAuto(inline));
        assertFalse(AdSizes.isRelative(inline));

        // Only the size with both dimensions negative is fluid here; a negative width with a
        // height of 50 is not.
        assertTrue(AdSizes.isFluid(AdSizes.createAdSize(-3, -4, "FLUID")));
        assertFalse(AdSizes.isFluid(AdSizes.createAdSize(-3, 50, "SEARCH")));
    }

    @Test
    public void nativeAdOptionsReportWhatWasSet() {
        // The defaults are one image, placement -1, no video options and both flags false.
        NativeAdOptions defaults = new NativeAdOptions.Builder().build();
        assertEquals(1, defaults.getImageCount());
        assertEquals(-1, defaults.getAdChoicesPlacement());
        assertNull(defaults.getVideoOptions());
        assertFalse(defaults.getStartMuted() || defaults.getReturnUrlsOnly());

        VideoOptionsSource source = new VideoOptionsSource();
        source.startMuted = true;
        source.customControls = true;
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder().setImageCount(3).setAdChoicesPlacement(2)
                .setMediaAspectRatio(4).setRequestCustomControls(true).setStartMuted(true).setReturnUrlsOnly(true)
                .setVideoOptions(new VideoOptions(source));
        NativeAdOptions options = builder.build();
        // Changing the builder after build must leave the built options at 3 images.
        builder.setImageCount(5);
        assertEquals(3, options.getImageCount());
        assertEquals(2, options.getAdChoicesPlacement());
        assertEquals(4, options.getMediaAspectRatio());
        assertTrue(options.getRequestCustomControls() && options.getStartMuted() && options.getReturnUrlsOnly());
        VideoOptions video = options.getVideoOptions();
        assertTrue(video.getStartMuted());
        assertTrue(video.getCustomControls());
        // requestMultipleImages was never set on the source, so it reads false.
        assertFalse(video.getRequestMultipleImages());
    }
}
