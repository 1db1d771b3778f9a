package app.midi;

import app.patch.ContentItem;
import app.voice.EnvelopeSet;

import java.util.List;

/**
 * The phone's sound engine and MIDI output, handed to SynthApp by the platform. Channels are
 * passed as the editors give them; programs run 0 to 31 within the current bank.
 */
public interface MidiSender {

    void init();

    void dispose();

    void sendSysex(byte[] message);

    void sendControlChange(int channel, int controller, int value);

    void sendPitchBend(int channel, int value);

    void sendProgramChange(int channel, int program);

    void send(MidiMessage message);

    EnvelopeSet getPatch(int program);

    List<String> getPatchNames();

    int getCurrentProgram();

    ContentItem getContentItem();
}
