/*
 * Validates a voice by reading EnvelopeSet and its six EnvelopeSlot objects through their getters
 * and comparing each value with an inclusive range. check walks the voice-wide values first, then
 * the eight pitch-envelope values, then operators 1 to 6 in order. The first value out of range
 * stops it with an exception; nothing is changed or returned.
 */
package app.voice;

/**
 * The parameter block of a voice. check confirms that every value lies in the range of the control
 * that edits it.
 */
public class VoiceParams {

    private final EnvelopeSet voice;

    /**
     * Package-private, so code outside the package gets an instance only through
     * EnvelopeSet.getParams.
     */
    VoiceParams(EnvelopeSet voice) {
        this.voice = voice;
    }

    /**
     * Throws IllegalStateException naming the first value out of its range.
     */
    public void check() {
        range("ALGORITHM", voice.getAlgorithm(), 1, 32);
        range("FEEDBACK", voice.getFeedback(), 0, 7);
        range("LFO SPEED", voice.getLfoSpeed(), 0, 99);
        range("LFO DELAY", voice.getLfoDelay(), 0, 99);
        range("LFO PMD", voice.getPmd(), 0, 99);
        range("LFO AMD", voice.getAmd(), 0, 99);
        range("LFO PMS", voice.getPms(), 0, 7);
        range("LFO WAVEFORM", voice.getLfoWave(), 0, 5);
        range("LFO SYNC", voice.getLfoSync(), 0, 1);
        range("OSC SYNC", voice.getOscSync(), 0, 1);
        int[] pitchEnv = {voice.getRate1(), voice.getRate2(), voice.getRate3(), voice.getRate4(),
                voice.getLevel1(), voice.getLevel2(), voice.getLevel3(), voice.getLevel4()};
        for (int value : pitchEnv) {
            range("PITCH ENV", value, 0, 99);
        }
        EnvelopeSlot[] slots = {voice.getSlot1(), voice.getSlot2(), voice.getSlot3(),
                voice.getSlot4(), voice.getSlot5(), voice.getSlot6()};
        // i + 1 gives the labels OP 1 to OP 6, and the trailing space separates the number from
        // the field name, as in OP 3 COARSE 40 is outside 0..31.
        for (int i = 0; i < slots.length; i++) {
            check("OP " + (i + 1) + " ", slots[i]);
        }
    }

    private void check(String op, EnvelopeSlot slot) {
        range(op + "COARSE", slot.getCoarse(), 0, 31);
        range(op + "FINE", slot.getFine(), 0, 99);
        range(op + "DETUNE", slot.getDetune(), 0, 14);
        range(op + "OP LEVEL", slot.getOpLevel(), 0, 99);
        range(op + "TOUCH SENS", slot.getTouchSens(), 0, 7);
        range(op + "MOD SENS", slot.getModSens(), 0, 3);
        range(op + "FIXED FREQ", slot.getFixedFreq(), 0, 1);
        int[] envelope = {slot.getEgRate1(), slot.getEgRate2(), slot.getEgRate3(), slot.getEgRate4(),
                slot.getEgLevel1(), slot.getEgLevel2(), slot.getEgLevel3(), slot.getEgLevel4(),
                slot.getKsDepthLeft(), slot.getBreakPoint(), slot.getKsDepthRight()};
        // Only the shared label and the value are reported, so eleven different fields give the
        // same kind of message, e.g. OP 2 EG 120 is outside 0..99.
        for (int value : envelope) {
            range(op + "EG", value, 0, 99);
        }
        range(op + "RATE SCALE", slot.getRateScale(), 0, 7);
        range(op + "KS CURVE L", slot.getKsCurveLeft(), 0, 3);
        range(op + "KS CURVE R", slot.getKsCurveRight(), 0, 3);
    }

    private static void range(String name, int value, int min, int max) {
        // Both ends are allowed: an algorithm of 32 passes, while 33 gives ALGORITHM 33 is outside
        // 1..32.
        if (value < min || value > max) {
            throw new IllegalStateException(name + " " + value + " is outside " + min + ".." + max);
        }
    }
}
