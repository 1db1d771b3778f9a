/*
 * Stand-in for the phone: its FM sound engine, MIDI device service, Bluetooth, permissions, file
 * picker, ad service and restart. It prints each message the app sends as one line (SysEx in
 * hex) and keeps those lines in log. The engine holds the 32 voices of the current bank and
 * answers a program change through SynthApp.onProgramChange, as the phone's engine does. There is
 * no ad to show, so an unlock is never granted.
 */
package app.desktop;

import app.midi.MidiMessage;
import app.midi.MidiSender;
import app.patch.ContentItem;
import app.patch.DriverSelector;
import app.patch.SynthApp;
import app.voice.EnvelopeSet;
import app.voice.EnvelopeSlot;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import java.util.ArrayList;
import java.util.List;

public class DesktopPhone extends DriverSelector implements MidiSender {

    static final String[] BANK_NAMES = {"USER", "ROM1", "ROM2", "ROM3", "INDIA", "LATIN", "JARRE", "PIANO",
            "PROD", "ORGAN", "SYNTH", "LEAD", "BASS", "BEST", "EFX", "PERC"};

    public final List<String> log = new ArrayList<>();
    /** What the user answers when asked for read permission. */
    public boolean grantReadPermission = true;

    private final ContentItem settings = new ContentItem();
    private final List<EnvelopeSet> voices = new ArrayList<>();
    private SynthApp app;
    private int bank;
    private int currentProgram;

    public DesktopPhone() {
        deviceName = System.getProperty("os.name");
        // These flags are fixed here rather than taken from the machine: SDK version 0, no USB
        // host and no MIDI support, whatever MIDI devices Java can see, while DriverSelector
        // expects the platform to fill them from what the device supports.
        sdkVersion = 0;
        hasUsbHost = false;
        hasMidiSupport = false;
    }

    /** The app whose callbacks the phone calls. */
    public void setApp(SynthApp app) {
        this.app = app;
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    private void loadBank(int index) {
        bank = index;
        voices.clear();
        for (int i = 0; i < 32; i++) {
            voices.add(makeVoice(index, i));
        }
    }

    /**
     * Voice values follow from the bank and voice number, so every voice differs from the others.
     */
    static EnvelopeSet makeVoice(int bank, int number) {
        int seed = bank * 32 + number;
        EnvelopeSet voice = new EnvelopeSet(String.format("%s %02d", BANK_NAMES[(bank - 1) % BANK_NAMES.length], number + 1));
        voice.setAlgorithm(seed % 32 + 1);
        voice.setFeedback(seed % 8);
        voice.setLfoSpeed(seed * 7 % 100);
        voice.setLfoDelay(seed * 11 % 100);
        voice.setPmd(seed * 13 % 100);
        voice.setAmd(seed * 17 % 100);
        voice.setPms(seed * 3 % 8);
        voice.setLfoWave(seed % 6);
        voice.setLfoSync(seed % 2);
        voice.setOscSync(seed / 2 % 2);
        voice.setRate1(seed * 19 % 100);
        voice.setRate2(seed * 23 % 100);
        voice.setRate3(seed * 29 % 100);
        voice.setRate4(seed * 31 % 100);
        voice.setLevel1(50 + seed % 50);
        voice.setLevel2(50 + seed * 3 % 50);
        voice.setLevel3(50 + seed * 7 % 50);
        voice.setLevel4(50);
        EnvelopeSlot[] slots = {voice.getSlot1(), voice.getSlot2(), voice.getSlot3(),
                voice.getSlot4(), voice.getSlot5(), voice.getSlot6()};
        for (int op = 0; op < slots.length; op++) {
            EnvelopeSlot slot = slots[op];
            int s = seed + op * 5;
            slot.setCoarse(s % 32);
            slot.setFine(s * 3 % 100);
            slot.setDetune(s % 15);
            slot.setOpLevel(99 - s % 40);
            slot.setTouchSens(s % 8);
            slot.setModSens(s % 4);
            slot.setFixedFreq(s % 7 == 0 ? 1 : 0);
            slot.setEgRate1(s * 7 % 100);
            slot.setEgRate2(s * 11 % 100);
            slot.setEgRate3(s * 13 % 100);
            slot.setEgRate4(s * 17 % 100);
            slot.setEgLevel1(99 - s % 20);
            slot.setEgLevel2(s * 19 % 100);
            slot.setEgLevel3(s * 23 % 100);
            slot.setEgLevel4(0);
            slot.setRateScale(s % 8);
            slot.setKsDepthLeft(s * 29 % 100);
            slot.setKsCurveLeft(s % 4);
            slot.setBreakPoint(s * 31 % 100);
            slot.setKsCurveRight((s + 2) % 4);
            slot.setKsDepthRight(s * 37 % 100);
        }
        return voice;
    }

    // --- the sound engine (MidiSender) ---

    @Override
    public void init() {
        loadBank(1);
        print("ENGINE started, bank " + bank);
    }

    @Override
    public void dispose() {
        print("ENGINE stopped");
    }

    @Override
    public void sendSysex(byte[] message) {
        StringBuilder hex = new StringBuilder("SYSEX");
        for (byte b : message) {
            hex.append(String.format(" %02X", b & 0xFF));
        }
        print(hex.toString());
    }

    @Override
    public void sendControlChange(int channel, int controller, int value) {
        print("CC " + channel + " " + controller + " " + value);
    }

    @Override
    public void sendPitchBend(int channel, int value) {
        print("PITCHBEND " + channel + " " + value);
    }

    @Override
    public void sendProgramChange(int channel, int program) {
        currentProgram = program;
        print("PROGRAM " + channel + " " + program);
        if (app != null) app.onProgramChange(channel, program);
    }

    @Override
    public void send(MidiMessage message) {
        print(message.getCommand() + " " + message.getKey() + " " + message.getVelocity());
    }

    @Override
    public EnvelopeSet getPatch(int program) {
        return voices.get(program);
    }

    @Override
    public List<String> getPatchNames() {
        List<String> names = new ArrayList<>();
        for (EnvelopeSet voice : voices) {
            names.add(voice.getName());
        }
        return names;
    }

    @Override
    public int getCurrentProgram() {
        return currentProgram;
    }

    @Override
    public ContentItem getContentItem() {
        return settings;
    }

    // --- the platform (DriverSelector) ---

    @Override
    public void requestPermission() {
        print("PERMISSION read " + (grantReadPermission ? "granted" : "refused"));
        if (app != null) app.onPermissionResult(grantReadPermission ? 1 : 0);
    }

    @Override
    public void showMessage(String message) {
        print("MESSAGE " + message);
    }

    @Override
    public void requestUnlock(int itemId, int categoryId) {
        print("AD unlock " + itemId + " " + categoryId + ": no ad to show");
    }

    @Override
    public void onCreated() {
        ArrayList<String> devices = new ArrayList<>();
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
            devices.add(info.getName());
        }
        print("MIDI devices " + devices);
        if (app != null) app.setMidiList(devices);
    }

    @Override
    public void sendEvent(int value, int kind) {
        print("EVENT " + value + " " + kind);
    }

    @Override
    public void openActivity(int activity) {
        print("ACTIVITY " + activity + ": file picker");
    }

    @Override
    public void onSelect(int index) {
        loadBank(index);
        print("BANK " + index);
        if (app != null) app.setPatchName(getPatchNames());
    }

    @Override
    public void setDriverMode(int mode) {
        print("DRIVER " + mode);
    }

    @Override
    public void connectBluetooth(int mode) {
        print("BLUETOOTH connect " + mode);
    }

    @Override
    public void setPortAutoselect(boolean enabled) {
        portAutoselect = enabled;
        print("PORT AUTOSELECT " + enabled);
    }

    @Override
    public void restart() {
        print("RESTART");
    }
}
