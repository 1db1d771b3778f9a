/*
 * An immutable note message whose fields are set only by the constructor; key and velocity are
 * stored as given, with no range check.
 */
package app.midi;

/**
 * A note message: command, key number and velocity.
 */
public class MidiMessage {

    public enum Command { NOTE_ON, NOTE_OFF }

    private final Command command;
    private final int key;
    private final int velocity;

    public MidiMessage(Command command, int key, int velocity) {
        this.command = command;
        this.key = key;
        this.velocity = velocity;
    }

    public Command getCommand() {
        return command;
    }

    public int getKey() {
        return key;
    }

    public int getVelocity() {
        return velocity;
    }
}
