package app.piano;

import app.SynthHarness;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;

import java.util.Arrays;

import static app.SynthHarness.*;
import static org.junit.Assert.*;

public class KeyboardTest {

    private final SynthHarness h = new SynthHarness();
    /**
     * This is built from h, and field initialisers run in order, so this line must stay below h.
     */
    private final KeyboardPanel row = h.field("firstKeyboard");

    private static PianoKey key(KeyboardPanel panel, int pitch) {
        // keys holds one key per pitch starting at note 21, so pitch 60 is at index 39.
        return (PianoKey) panel.roll.keys.get(pitch - 21);
    }

    /** A point low on the key, below the black keys, in the roll's coordinates. */
    private static float centre(PianoKey key) {
        // Returns only the x coordinate, and callers choose y themselves.
        return key.getX() + key.getWidth() / 2;
    }

    @Test
    public void pressingAKeyPlaysItsPitch() {
        PianoKey c4 = key(row, 60);
        touch(row.roll, InputEvent.Type.touchDown, centre(c4), 20);
        assertTrue(c4.isPressed());
        assertEquals("NOTE_ON 60 100", h.lastLine());
        touch(row.roll, InputEvent.Type.touchUp, centre(c4), 20);
        assertFalse(c4.isPressed());
        assertEquals("NOTE_OFF 60 100", h.lastLine());

        PianoKey cSharp4 = key(row, 61);
        // The black key is touched 50 above its own bottom edge so the touch lands on it, and
        // pressing it leaves C4 released.
        touch(row.roll, InputEvent.Type.touchDown, centre(cSharp4), cSharp4.getY() + 50);
        assertEquals("NOTE_ON 61 100", h.lastLine());
        assertFalse(c4.isPressed());
    }

    @Test
    public void aGlidePlaysEveryKeyItCrosses() {
        touch(row.roll, InputEvent.Type.touchDown, centre(key(row, 60)), 20);
        touch(row.roll, InputEvent.Type.touchDragged, centre(key(row, 67)), 20);
        assertEquals(Arrays.asList("NOTE_ON 60 100", "NOTE_OFF 60 100", "NOTE_ON 62 100", "NOTE_OFF 62 100",
                "NOTE_ON 64 100", "NOTE_OFF 64 100", "NOTE_ON 65 100", "NOTE_OFF 65 100", "NOTE_ON 67 100"), h.phone.log);
        assertTrue(key(row, 67).isPressed());
    }

    @Test
    public void scrollBarMovesAndZoomButtonsResizeTheView() {
        PianoKey c4 = key(row, 60);
        float before = c4.getX();
        float width = c4.getWidth();
        touch(row.scrollBar, InputEvent.Type.touchDown, 820 * 2 * 0.8f, 100);
        // A touch at x 1312, which is 820 × 2 × 0.8, sets the bar's position to 0.8 and shifts the
        // keys left.
        assertEquals(0.8f, row.scrollBar.position, 1e-4);
        assertTrue(c4.getX() < before);

        // Each zoom button's tap goes to its first child.
        for (int i = 0; i < 3; i++) tap(row.zoomInButton.getChild(0));
        assertEquals(0.4f, row.scrollBar.handleRatio, 1e-6);
        assertTrue(c4.getWidth() < width);
        for (int i = 0; i < 5; i++) tap(row.zoomOutButton.getChild(0));
        assertEquals(0.15f, row.scrollBar.handleRatio, 1e-6);
        assertTrue(c4.getWidth() > width);
    }

    @Test
    public void keyboardScreenUncoversTheSecondRow() {
        KeyboardPanel second = h.field("secondKeyboard");
        PianoKey e4 = key(second, 64);
        Stage stage = second.getStage();
        Vector2 point = e4.localToStageCoordinates(new Vector2(e4.getWidth() / 2, 20));
        // Before the keyboard screen is shown, a hit at E4's point finds some other actor.
        assertNotSame(e4, stage.hit(point.x, point.y, true));

        tap(h.field("keyboardButton"));
        assertFalse(h.<Actor>field("lfoEditor").isVisible());
        assertSame(e4, stage.hit(point.x, point.y, true));
        touch(second.roll, InputEvent.Type.touchDown, centre(e4), 20);
        assertEquals("NOTE_ON 64 100", h.lastLine());
    }

    @Test
    public void reportedNotesLightTheirKeys() {
        h.app.onNoteOn(0, 60, 90);
        assertTrue(key(row, 60).isPressed());
        assertEquals("C4  VEL 90", field(h.field("monitorDisplay"), "noteText"));
        h.app.onNoteOff(0, 60, 0);
        assertFalse(key(row, 60).isPressed());
        // Pitch 10 is below the lowest key, 21, and this call only has to complete without
        // throwing.
        h.app.onNoteOn(0, 10, 90);
    }
}
