package app.envelope;

import app.SynthHarness;
import app.button.ChoiceButton;
import app.voice.EnvelopeSet;
import app.voice.EnvelopeSlot;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import org.junit.Test;

import java.util.List;

import static app.SynthHarness.*;
import static org.junit.Assert.*;

/**
 * Each editor screen: an event on a control, the bytes the engine receives, the values shown.
 */
public class VoiceEditorTest {

    /**
     * JUnit creates a new instance for every test method, so each test gets its own harness, phone
     * and log.
     */
    private final SynthHarness h = new SynthHarness();

    private static String hex(int value) {
        return String.format("%02X", value);
    }

    @Test
    public void voiceButtonsShowNamesAndLoadTheChosenVoice() {
        tap(h.field("voiceButton"));
        PresetGridPanel grid = h.field("bankPanel");
        assertTrue(grid.isVisible());
        ChoiceButton fifth = (ChoiceButton) SynthHarness.<List>field(grid, "patchCells").get(4);
        assertEquals("USER 05", field(fifth, "text"));

        tap(fifth);

        EnvelopeSet voice = h.phone.getPatch(4);
        // The tap is logged as a program change to 4 on channel 1. The phone answers through
        // SynthApp.onProgramChange, which refreshes the monitor and the panels checked below.
        assertEquals("PROGRAM 1 4", h.phone.log.get(0));
        assertEquals("USER 05", field(h.field("monitorDisplay"), "patchName"));
        ModulationPanel lfo = h.field("lfoEditor");
        assertEquals(voice.getLfoSpeed(), lfo.lfoSpeedSlider.getValue());
        assertEquals(voice.getFeedback(), lfo.feedbackSlider.getValue());
        assertEquals(voice.getAlgorithm(), lfo.algorithmSelector.level);
        assertEquals(voice.getLfoWave(), lfo.lfoWaveformSelector.getState());
        // The voice stores sync flags as 0 or 1, and a stored 1 must show as a pressed toggle.
        assertEquals(voice.getLfoSync() == 1, lfo.lfoSyncToggle.isPressed());
        assertEquals(voice.getOscSync() == 1, lfo.oscSyncToggle.isPressed());
        EnvelopeEditPanel pitchEnv = h.field("pitchEnvEditor");
        assertEquals(voice.getRate1(), pitchEnv.rate1Slider.getValue());
        assertEquals(voice.getLevel4(), pitchEnv.level4Slider.getValue());
    }

    @Test
    public void lfoControlsSendTheirSysex() {
        ModulationPanel lfo = h.field("lfoEditor");
        int start = lfo.lfoSpeedSlider.getValue();
        drag(lfo.lfoSpeedSlider, 50);
        // 50 units at 0.008 per unit over a range of 99 turn the knob by 40.
        assertEquals(start + 40, lfo.lfoSpeedSlider.getValue());
        // Only the value byte depends on the slider. The bytes before it are fixed for this
        // control.
        assertEquals("SYSEX F0 43 10 01 09 " + hex(start + 40) + " F7", h.lastLine());

        drag(lfo.lfoPmsSlider, -200);
        // A drag of -200 overshoots the bottom of the range, so the slider stops at 0.
        assertEquals(0, lfo.lfoPmsSlider.getValue());

        int wave = lfo.lfoWaveformSelector.getState();
        tap(lfo.lfoWaveformSelector);
        // Each tap moves the waveform selector to the next of six states, wrapping from 5 back to
        // 0, and sends the new state.
        assertEquals("SYSEX F0 43 10 01 0E " + hex((wave + 1) % 6) + " F7", h.lastLine());

        lfo.algorithmSelector.setLevel(32);
        tap(lfo.algorithmSelector);
        assertEquals(1, lfo.algorithmSelector.level);
        // A tap at the top level, 32, wraps round to 1 and sends 01.
        assertEquals("SYSEX F0 43 10 01 06 01 F7", h.lastLine());
        tapAt(lfo.algorithmSelector, 10, 256);
        assertEquals(32, lfo.algorithmSelector.level);
        // Tapping at x 10, y 256 lands on level 32 directly, which is sent as 20 hex.
        assertEquals("SYSEX F0 43 10 01 06 20 F7", h.lastLine());
    }

    @Test
    public void frequencyControlsSendForTheSelectedOperator() {
        tap(h.field("frequencyButton"));
        OperatorEditPanel freq = h.field("operatorEditor");
        assertTrue(freq.isVisible());
        int coarse = freq.coarseSlider.getValue();
        drag(freq.coarseSlider, 20);
        int changed = coarse + 5;
        assertEquals("SYSEX F0 43 10 00 7B " + hex(changed) + " F7", h.lastLine());
        // Dragging the coarse slider by 20 raises it by 5. The new coarse value is both sent and
        // copied into the readout's exponent field.
        assertEquals(changed, (int) (Integer) field(freq.ratioFreqSlider, "exponent"));
        drag(freq.fineSlider, 10);
        assertTrue(h.lastLine().startsWith("SYSEX F0 43 10 00 7C "));
        drag(freq.detuneSlider, 10);
        assertTrue(h.lastLine().startsWith("SYSEX F0 43 10 00 7D "));
        boolean fixed = freq.fixedFreqToggle.isPressed();
        tap(freq.fixedFreqToggle);
        // fixed holds the state before the tap, so the message carries the new state: 00 after
        // switching off, 01 after switching on.
        assertEquals("SYSEX F0 43 10 00 7A " + (fixed ? "00" : "01") + " F7", h.lastLine());
        double step = freq.fineSlider.getValue();
        // The expected readout after the toggle has flipped. In ratio mode it is coarse × (1 +
        // fine/100), so coarse 5 with fine 20 gives 6.00. In fixed mode it is 10^(coarse & 3) ×
        // 10^(fine/100), so coarse 6 with fine 50 gives 100 × 3.162 = 316.23.
        double shown = fixed ? changed * (1 + step / 100) : Math.pow(10, changed & 3) * Math.pow(10, step / 100);
        assertEquals(String.format("%.2f", shown), field(freq.ratioFreqSlider, "text"));
        tap(freq.onOffToggle);
        assertEquals("SYSEX F0 43 10 01 1B 3E F7", h.lastLine());
        int lines = h.phone.log.size();
        drag(freq.modSensSlider, 200);
        // Dragging the mod-sensitivity slider logs nothing, so the test compares line counts
        // rather than reading the last line. The value is still stored, as the check of 3 further
        // down shows.
        assertEquals(lines, h.phone.log.size());

        tap(h.field("operator2Button"));
        EnvelopeSlot second = h.phone.getPatch(0).getSlot2();
        assertEquals(second.getCoarse(), freq.coarseSlider.getValue());
        drag(freq.opLevelSlider, -10);
        assertTrue(h.lastLine().startsWith("SYSEX F0 43 10 00 64 "));
        drag(freq.touchSensSlider, 100);
        // Touch sensitivity dragged up by 100 stops at its top value, 7.
        assertEquals("SYSEX F0 43 10 00 63 07 F7", h.lastLine());

        tap(h.field("operator1Button"));
        // Returning to operator 1 brings back its earlier edits, so the edits are kept per
        // operator rather than only in the sliders.
        assertEquals(changed, freq.coarseSlider.getValue());
        assertEquals(3, freq.modSensSlider.getValue());
        assertFalse(freq.onOffToggle.isPressed());
    }

    @Test
    public void envelopeControlsStoreAndSendForTheSelectedOperator() {
        tap(h.field("envelopeButton"));
        tap(h.field("operator3Button"));
        EnvelopePanel env = h.field("envelopeEditor");
        EnvelopeSlot third = h.phone.getPatch(0).getSlot3();
        assertEquals(third.getEgRate1(), env.egRate1.getValue());
        int rate = third.getEgRate1();
        drag(env.egRate1, -200);
        // Dragging down by 200 clamps EG rate 1 at 0. Dragging the breakpoint up clamps it at 99,
        // which is 63 hex.
        assertEquals("SYSEX F0 43 10 00 3F 00 F7", h.lastLine());
        drag(env.breakPoint, 200);
        assertEquals("SYSEX F0 43 10 00 47 63 F7", h.lastLine());
        int curve = third.getKsCurveLeft();
        tap(field(env, "curveLeft"));
        // curveLeft is reached by field name. Each tap steps the left curve through four values,
        // wrapping from 3 to 0.
        assertEquals("SYSEX F0 43 10 00 4A " + hex((curve + 1) % 4) + " F7", h.lastLine());

        tap(h.field("operator4Button"));
        assertEquals(h.phone.getPatch(0).getSlot4().getEgRate1(), env.egRate1.getValue());
        tap(h.field("operator3Button"));
        assertEquals(0, env.egRate1.getValue());
        assertEquals(99, env.breakPoint.getValue());
        assertEquals((curve + 1) % 4, env.ksCurveLeft.getValue());
        assertNotEquals(rate, env.egRate1.getValue());
    }

    @Test
    public void pitchEnvelopeAndEffectsSend() {
        tap(h.field("pitchEnvButton"));
        EnvelopeEditPanel pitchEnv = h.field("pitchEnvEditor");
        drag(pitchEnv.rate3Slider, 200);
        assertEquals("SYSEX F0 43 10 01 00 63 F7", h.lastLine());
        drag(pitchEnv.rate1Slider, -200);
        assertEquals("SYSEX F0 43 10 00 7E 00 F7", h.lastLine());

        tap(h.field("fxButton"));
        EffectPanel fx = h.field("effectEditor");
        tap(fx.delayToggle);
        // Effects go out as control changes on channel 1 rather than as SysEx.
        assertEquals("CC 1 111 0", h.lastLine());
        tap(fx.reverbToggle);
        assertEquals("CC 1 102 0", h.lastLine());
        drag(fx.reverbMixSlider, 20);
        assertEquals("CC 1 91 16", h.lastLine());
        drag(fx.delayTimeSlider, 10);
        assertEquals("CC 1 112 41", h.lastLine());
        // A sent delay time of 41 shows as 410 ms, ten times the sent value.
        assertEquals(410, (int) (Integer) field(fx.delayTimeMsSlider, "value"));
        assertSame(fx.reverbMixSlider.getParent(), fx.volumeSlider.getParent());
        assertSame(fx.reverbMixSlider.getParent(), fx.breathControlSlider.getParent());
        drag(fx.volumeSlider, -20);
        assertTrue(h.lastLine().startsWith("CC 1 7 "));
        drag(fx.breathControlSlider, -20);
        assertTrue(h.lastLine().startsWith("CC 1 2 "));
    }

    @Test
    public void wheelsSendBendAndModulation() {
        Actor pitch = h.field("pitchWheel");
        touch(pitch, InputEvent.Type.touchDown, 50, 100);
        touch(pitch, InputEvent.Type.touchDragged, 50, 100);
        // 8192 is the 14-bit pitch-bend centre. The drag at y 100 gives 10496, which is 2304 above
        // centre, and release returns the wheel to 8192.
        assertEquals("PITCHBEND 0 10496", h.lastLine());
        touch(pitch, InputEvent.Type.touchUp, 50, 100);
        assertEquals("PITCHBEND 0 8192", h.lastLine());

        Actor wheel = h.field("modWheel");
        touch(wheel, InputEvent.Type.touchDown, 50, 100);
        touch(wheel, InputEvent.Type.touchDragged, 50, 100);
        touch(wheel, InputEvent.Type.touchUp, 50, 100);
        // Unlike pitch bend, the modulation wheel's last line after release still carries 82, not
        // 0.
        assertEquals("CC 0 1 82", h.lastLine());
    }
}
