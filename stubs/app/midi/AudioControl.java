/*
 * Stand-in for the phone's native audio output: it records and prints whether the sound is
 * paused.
 */
package app.midi;

public final class AudioControl {

    private static boolean paused;

    private AudioControl() {
    }

    public static void setPaused(boolean paused) {
        AudioControl.paused = paused;
        System.out.println("AUDIO " + (paused ? "paused" : "resumed"));
    }

    public static boolean isPaused() {
        return paused;
    }
}
