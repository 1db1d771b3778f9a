/*
 * Drives the bank, load and MIDI settings screens and incoming MIDI through SynthHarness, reading
 * results from private fields and from the phone log. selectPanel switches screens by number: 10
 * before the bank tiles, 11 before the load panel and 12 before the MIDI settings. Several tests
 * sleep because countdowns and device changes land only after real time passes.
 */
package app.envelope;

import app.SynthHarness;
import app.button.ChoiceButton;
import app.console.ConsolePanel;
import app.midi.AudioControl;
import app.patch.DriverSelector;
import app.slider.ParamSlider;
import app.ui.TextTicker;
import app.ui.slider.SliderView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static app.SynthHarness.*;
import static org.junit.Assert.*;

public class SystemScreensTest {

    /**
     * Looks only at direct children of the panel's rootTable and needs an exact text match, spaces
     * included, as with ' 432 Hz '; a miss fails with that text as its message.
     */
    private static TextButton button(MidiSettingsPanel panel, String text) {
        for (Actor actor : SynthHarness.<Group>field(panel, "rootTable").getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                return (TextButton) actor;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void bankTileLoadsTheBankAndShowsItsVoices() {
        SynthHarness h = new SynthHarness();
        call(h.app, "selectPanel", 10);
        TileGridPanel banks = h.field("loadPanel");
        // Tapping the third tile logs BANK 3 as the first line, sets the monitor's selection text
        // and opens the voice grid, whose 32nd cell, at index 31, reads ROM2 32.
        tap(banks.topSlot3);
        assertEquals("BANK 3", h.phone.log.get(0));
        assertEquals("BANK 3", field(h.field("monitorDisplay"), "selectionText"));
        PresetGridPanel voices = h.field("bankPanel");
        assertTrue(voices.isVisible());
        ChoiceButton last = (ChoiceButton) SynthHarness.<List>field(voices, "patchCells").get(31);
        assertEquals("ROM2 32", field(last, "text"));
    }

    @Test
    public void loadAsksForReadPermission() {
        SynthHarness h = new SynthHarness();
        TogglePanel load = h.field("midiPanel");
        call(h.app, "selectPanel", 11);
        // With permission granted, the info text says so, and a tap on the toggle asks the phone
        // for a file picker.
        assertEquals("FILESYSTEM READ PERMISSION OBTAINED", field(load.infoPanel, "text"));
        tap(load.toggleButton);
        assertEquals("ACTIVITY 1: file picker", h.lastLine());

        // Denied permission changes the text, and the tap then adds no log line at all.
        h.phone.grantReadPermission = false;
        call(h.app, "selectPanel", 11);
        assertEquals("ERROR: READ PERMISSION DENIED!", field(load.infoPanel, "text"));
        int lines = h.phone.log.size();
        tap(load.toggleButton);
        assertEquals(lines, h.phone.log.size());
    }

    @Test
    public void midiSettingsReachThePhone() throws Exception {
        SynthHarness h = new SynthHarness();
        MidiSettingsPanel midi = h.field("midiSelector");
        ConsolePanel console = field(midi, "consolePanel");
        assertTrue(SynthHarness.<String>field(console, "message").contains("does NOT support USB OTG HOST mode"));
        assertEquals(1, (int) (Integer) field(console, "status"));

        h.app.setMidiList(new ArrayList<>(Arrays.asList("synth a", "keys b", "pads c")));
        call(h.app, "selectPanel", 12);
        h.app.resize(1600, 900);
        h.app.render();
        // Three devices fill three items and the first three channel buttons, upper-cased as KEYS
        // B, while the fourth button is hidden.
        assertEquals(3, midi.deviceSelect.getItems().size);
        TextButton[] channels = field(midi, "channelButtons");
        assertEquals("KEYS B", channels[1].getText().toString());
        assertFalse(channels[3].isVisible());
        tap(channels[1]);
        tap(channels[2]);
        // Only the last two log lines are compared, so any earlier lines from the same taps do not
        // matter.
        assertEquals(Arrays.asList("EVENT 1 1", "EVENT 2 2"), h.phone.log.subList(h.phone.log.size() - 2, h.phone.log.size()));
        tap(channels[1]);
        tap(channels[0]);
        assertEquals(Arrays.asList("EVENT 0 1", "EVENT 2 2"), h.phone.log.subList(h.phone.log.size() - 2, h.phone.log.size()));

        tap(button(midi, "BLUETOOTH CONNECT"));
        assertEquals("BLUETOOTH connect 1", h.lastLine());
        tap(button(midi, "PORT AUTOSELECT"));
        assertEquals("PORT AUTOSELECT true", h.lastLine());
        // Tapping the same button twice sends controller 119 with 18 and then with 50.
        tap(button(midi, " 432 Hz "));
        assertEquals("CC 0 119 18", h.lastLine());
        tap(button(midi, " 432 Hz "));
        assertEquals("CC 0 119 50", h.lastLine());
        tap(button(midi, "OCTAVE +2"));
        assertEquals("CC 0 118 4", h.lastLine());
        tap(button(midi, "OCTAVE -2"));
        assertEquals("CC 0 118 1", h.lastLine());

        // The EVENT 2 0 line is absent right after selecting device 2 and present 1.6 seconds
        // later.
        midi.deviceSelect.setSelectedIndex(2);
        assertFalse(h.phone.log.contains("EVENT 2 0"));
        Thread.sleep(1600);
        assertTrue(h.phone.log.contains("EVENT 2 0"));
    }

    @Test
    public void usbLegacyDriverCountsDownToARestart() throws Exception {
        // beforeCreate sets the static driver values before create, so the console starts with the
        // Android service driver message.
        SynthHarness h = new SynthHarness(null, () -> {
            DriverSelector.sdkVersion = 29;
            DriverSelector.hasUsbHost = true;
            DriverSelector.hasMidiSupport = true;
        });
        MidiSettingsPanel midi = h.field("midiSelector");
        ConsolePanel console = field(midi, "consolePanel");
        assertTrue(SynthHarness.<String>field(console, "message").contains("You are using the ANDROID SERVICE MIDI driver"));
        call(h.app, "selectPanel", 12);
        h.app.render();
        tap(button(midi, "USB LEGACY DRIVER"));
        assertEquals("DRIVER 2", h.phone.log.get(0));
        // Half a second after the tap the countdown reads 3; three seconds later it reads 0 and
        // RESTART has been logged, and 1.5 seconds after that RESTART still appears only once.
        Thread.sleep(500);
        assertEquals("RESTART in : 3 sec.", field(console, "message"));
        assertFalse(h.phone.log.contains("RESTART"));
        Thread.sleep(3000);
        assertEquals("RESTART in : 0 sec.", field(console, "message"));
        assertTrue(h.phone.log.contains("RESTART"));
        Thread.sleep(1500);
        assertEquals(1, Collections.frequency(h.phone.log, "RESTART"));
        // A second tap starts the countdown at 3 again, with no further RESTART yet.
        tap(button(midi, "USB LEGACY DRIVER"));
        Thread.sleep(500);
        assertEquals("RESTART in : 3 sec.", field(console, "message"));
        assertEquals(1, Collections.frequency(h.phone.log, "RESTART"));
    }

    @Test
    public void midiFromThePhoneMovesTheControls() {
        SynthHarness h = new SynthHarness();
        // Controller 1 sets the mod wheel, 103 sets the size slider, and 111 with value 10 leaves
        // the delay toggle unpressed; the MIDI ticker starts flashing.
        h.app.onControlChange(0, 1, 77);
        assertEquals(77, (int) h.<SliderView>field("modWheel").getValue());
        EffectPanel fx = h.field("effectEditor");
        h.app.onControlChange(0, 103, 40);
        assertEquals(40, fx.sizeSlider.getValue());
        h.app.onControlChange(0, 111, 10);
        assertFalse(fx.delayToggle.isPressed());
        TextTicker ticker = h.field("midiButton");
        assertTrue(field(ticker, "flashing"));

        // Program 126 logs PROGRAM 1 31 and selects USER 32, and 127 logs PROGRAM 1 0 and returns
        // to USER 01; program 9 loads the phone's patch 9 into the LFO editor.
        h.app.onProgramChange(0, 126);
        assertEquals("PROGRAM 1 31", h.phone.log.get(0));
        assertEquals("USER 32", field(h.field("monitorDisplay"), "patchName"));
        h.app.onProgramChange(0, 127);
        assertEquals("PROGRAM 1 0", h.lastLine());
        assertEquals("USER 01", field(h.field("monitorDisplay"), "patchName"));
        h.app.onProgramChange(0, 9);
        ModulationPanel lfo = h.field("lfoEditor");
        assertEquals(h.phone.getPatch(9).getLfoDelay(), lfo.lfoDelaySlider.getValue());

        // A bend of 12800 puts the pitch wheel at 100.
        h.app.onPitchBend(0, 12800);
        assertEquals(100, (int) h.<SliderView>field("pitchWheel").getValue());

        h.app.setMonitorText("CONNECTED TO SYNTH A");
        ticker.refresh(true);
        // The window is 13 characters wide, CONNECTED TO with its trailing space. After 384
        // refreshes it has moved, and within 128 more it reaches ED TO SYNTH A, the last 13 of the
        // 20 characters.
        assertEquals("CONNECTED TO ", field(ticker, "visibleText"));
        for (int i = 0; i < 16 * 24; i++) ticker.refresh(true);
        String window = field(ticker, "visibleText");
        assertNotEquals("CONNECTED TO ", window);
        assertTrue("CONNECTED TO SYNTH A".contains(window));
        boolean lastWindowShown = false;
        for (int i = 0; i < 16 * 8; i++) {
            ticker.refresh(true);
            lastWindowShown |= "ED TO SYNTH A".equals(field(ticker, "visibleText"));
        }
        assertTrue(lastWindowShown);
        h.app.setMonitorText("SYNTH A");
        // Text that fits is shown whole at once, and clearing leaves an empty window.
        assertEquals("SYNTH A", field(ticker, "visibleText"));
        h.app.clearMonitorText();
        assertEquals("", field(ticker, "visibleText"));

        // pause and resume switch the static paused flag of AudioControl.
        h.app.pause();
        assertTrue(AudioControl.isPaused());
        h.app.resume();
        assertFalse(AudioControl.isPaused());
    }
}
