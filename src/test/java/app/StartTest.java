/*
 * Checks the state a new harness leaves behind. After create and showInitialPanels, only the LFO
 * editor among the listed panels is visible, the splash overlay is hidden, and the monitor names
 * the first user patch.
 */
package app;

import app.monitor.MonitorDisplay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {

    @Test
    public void startShowsLfoPanelWithVoiceOne() {
        SynthHarness h = new SynthHarness();
        assertTrue(h.<Actor>field("lfoEditor").isVisible());
        for (String hidden : new String[]{"operatorEditor", "envelopeEditor", "pitchEnvEditor", "effectEditor", "bankPanel", "loadPanel", "midiPanel", "midiSelector"}) {
            assertFalse(hidden, h.<Actor>field(hidden).isVisible());
        }
        assertFalse(h.<Actor>field("splashOverlay").isVisible());
        MonitorDisplay monitor = h.field("monitorDisplay");
        assertEquals("USER 01", SynthHarness.field(monitor, "patchName"));
    }
}
