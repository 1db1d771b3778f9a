package app.patch;

/**
 * The engine's settings. defaultProgram is the MIDI driver the app starts with: 1 the Android MIDI
 * service, 2 the legacy USB driver.
 */
public class ContentItem {
    public static int defaultProgram = 1;
}
