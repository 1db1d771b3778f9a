package app.midi;

/**
 * Gives the editors their one way to the engine.
 */
public class MidiHost {

    private final MidiSender engine;

    public MidiHost(MidiSender engine) {
        this.engine = engine;
    }

    public MidiSender getEngine() {
        return engine;
    }
}
