package app.piano;

import app.midi.MidiHost;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;

/**
 * The 88 keys from A0 (pitch 21) to C8 (pitch 108); keys.get(i) plays pitch 21 + i. The view shows a
 * window of the keyboard that the scroll bar moves and zooms. Touches and drags go to every key's
 * handleTouch, so a glide plays each key it crosses.
 */
public class PianoRoll extends Group {

    static final int LOWEST_PITCH = 21;
    static final int KEY_COUNT = 88;
    static final int WHITE_KEY_COUNT = 52;
    /** White keys drawn on one 820-unit tile of the scroll bar's track. */
    static final int WHITE_KEYS_PER_TILE = 26;
    static final int VELOCITY = 100;

    private static final Color BLACK_KEY = new Color(0.2f, 0.2f, 0.25f, 1f);

    public List keys = new ArrayList();

    private final MidiHost synth;
    private final Texture keyTexture;
    private final Texture pressedTexture;
    private final List<PianoKey> whiteKeys = new ArrayList<>();
    private final List<PianoKey> blackKeys = new ArrayList<>();
    private final float[] keyPositions = new float[KEY_COUNT];
    private final Vector2 last = new Vector2();

    public PianoRoll(int rowIndex, MidiHost synth, Texture keyTexture, Texture pressedTexture) {
        this.synth = synth;
        this.keyTexture = keyTexture;
        this.pressedTexture = pressedTexture;
    }

    static boolean isBlack(int pitch) {
        switch (pitch % 12) {
            case 1: case 3: case 6: case 8: case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the keys. A white key's position is its white-key index; a black key sits on the line
     * between its two white neighbours.
     */
    public void init() {
        int whiteIndex = 0;
        for (int i = 0; i < KEY_COUNT; i++) {
            int pitch = LOWEST_PITCH + i;
            PianoKey key = new PianoKey(pitch, VELOCITY, synth);
            Sprite idle = new Sprite(keyTexture);
            Sprite pressed = new Sprite(pressedTexture);
            if (isBlack(pitch)) {
                idle.setColor(BLACK_KEY);
                keyPositions[i] = whiteIndex;
                blackKeys.add(key);
            } else {
                keyPositions[i] = whiteIndex++;
                whiteKeys.add(key);
            }
            key.setIdleSprites(idle);
            key.setPressedSprites(pressed);
            keys.add(key);
        }
        // Black keys are added last so they draw and hit above the white keys.
        for (PianoKey key : whiteKeys) addActor(key);
        for (PianoKey key : blackKeys) addActor(key);

        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                last.set(x, y);
                PianoKey key = keyAt(x, y);
                if (key != null) key.press();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                glide(last.x, last.y, x, y);
                last.set(x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PianoKey key = keyAt(x, y);
                if (key != null && key.isPressed()) key.release();
            }
        });
    }

    /**
     * Hands the move from (x2,y2) to (x1,y1) to every key. Where the point lies on a black key, the
     * white key beneath it lets go instead of pressing.
     */
    private void glide(float x2, float y2, float x1, float y1) {
        PianoKey top = keyAt(x1, y1);
        boolean onBlackKey = top != null && blackKeys.contains(top);
        for (int i = 0; i < KEY_COUNT; i++) {
            PianoKey key = (PianoKey) keys.get(i);
            float kx = key.getX();
            float ky = key.getY();
            if (onBlackKey && key != top && key.containsPoint(x1 - kx, y1 - ky)) {
                if (key.isPressed()) key.release();
                continue;
            }
            key.handleTouch(x2 - kx, y2 - ky, x1 - kx, y1 - ky, null, 0);
        }
    }

    private PianoKey keyAt(float x, float y) {
        for (PianoKey key : blackKeys) {
            if (key.containsPoint(x - key.getX(), y - key.getY())) return key;
        }
        for (PianoKey key : whiteKeys) {
            if (key.containsPoint(x - key.getX(), y - key.getY())) return key;
        }
        return null;
    }

    /**
     * x is the keyboard's start within the first track tile (0: it starts on the tile's edge), y the
     * track length in tiles.
     */
    public Vector2 getDisplayRatios() {
        return new Vector2(0f, WHITE_KEY_COUNT / (float) WHITE_KEYS_PER_TILE);
    }

    /**
     * Turns a fraction of the whole keyboard into a count of white keys.
     */
    public float getSpanScale() {
        return WHITE_KEY_COUNT;
    }

    /**
     * Shows whiteKeysShown white keys across width, centred on position (0 to 1 along the keyboard).
     */
    public void layoutView(float x, float y, float width, float height, float position, float whiteKeysShown) {
        setBounds(x, y, width, height);
        float keyWidth = width / whiteKeysShown;
        float offset = position * WHITE_KEY_COUNT * keyWidth - width / 2;
        for (int i = 0; i < KEY_COUNT; i++) {
            PianoKey key = (PianoKey) keys.get(i);
            if (isBlack(LOWEST_PITCH + i)) {
                key.layoutSprites(new Rectangle(keyPositions[i] * keyWidth - keyWidth * 0.3f - offset, height * 0.35f,
                        keyWidth * 0.6f, height * 0.65f));
            } else {
                key.layoutSprites(new Rectangle(keyPositions[i] * keyWidth - offset, 0, keyWidth * 0.95f, height));
            }
        }
    }

    /**
     * Only points inside the view reach the keys, so keys scrolled out of view cannot be played.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return null;
        return super.hit(x, y, touchable);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        applyTransform(batch, computeTransform());
        if (clipBegin(0, 0, getWidth(), getHeight())) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
        resetTransform(batch);
    }
}
