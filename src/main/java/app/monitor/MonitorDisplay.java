/*
 * Keeps three text lines and a held-note count, which the show and note methods update and draw
 * reads each frame. The lamp follows the count rather than the last event, so overlapping notes
 * keep it lit until every one is released.
 */
package app.monitor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Display of the voice name, the last note played and the selected bank. The lamp in the corner
 * lights while a note is held.
 */
public class MonitorDisplay extends Group {

    /**
     * Indexed by pitch modulo 12, starting at C.
     */
    private static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private final int height;
    private final BitmapFont font;
    private final Sprite baseSprite;
    private final Sprite lampOnSprite;
    private final Sprite lampOffSprite;
    private String patchName = "";
    private String noteText = "";
    private String selectionText = "";
    private int heldNotes;

    public MonitorDisplay(Texture base, Texture lampOn, Texture lampOff, int width, int height, BitmapFont font) {
        this.height = height;
        this.font = font;
        baseSprite = new Sprite(base, 0, 0, width, height);
        lampOnSprite = new Sprite(lampOn, 0, 0, 40, 40);
        lampOffSprite = new Sprite(lampOff, 0, 0, 40, 40);
        // Both lamps share one 40 by 40 spot, 20 units in from the top and right edges.
        lampOnSprite.setPosition(width - 60, height - 60);
        lampOffSprite.setPosition(width - 60, height - 60);
        setSize(width, height);
        setTouchable(Touchable.enabled);
    }

    public void showPatchName(String name) {
        patchName = name == null ? "" : name;
    }

    public void showSelection(int bank) {
        selectionText = "BANK " + bank;
    }

    public void noteOn(int pitch, int velocity) {
        heldNotes++;
        // The octave is pitch / 12 - 1: pitch 60 at velocity 100 gives "C4  VEL 100", and pitch 21
        // gives "A0".
        noteText = NOTE_NAMES[pitch % 12] + (pitch / 12 - 1) + "  VEL " + velocity;
    }

    public void noteOff(int pitch, int velocity) {
        // The count never drops below zero, so an unmatched release is ignored; the note text
        // keeps showing the last note played.
        if (heldNotes > 0) heldNotes--;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());

        baseSprite.draw(batch);
        (heldNotes > 0 ? lampOnSprite : lampOffSprite).draw(batch);
        // The three lines sit at 85, 55 and 25 percent of the height, from the top down.
        font.draw(batch, patchName, 20, height * 0.85f);
        font.draw(batch, noteText, 20, height * 0.55f);
        font.draw(batch, selectionText, 20, height * 0.25f);

        if (isTransform()) resetTransform(batch);
    }
}
