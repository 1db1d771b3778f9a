/*
 * A libGDX scene2d group that draws a cycling multi-state button and reports each change as a
 * SysEx message through the MIDI host. The constructor builds sprites, keeps copies as hit and
 * shadow sprites, lays out the bounds and attaches a click listener. Each touch release advances
 * the state, wraps it between the thresholds, swaps the sprite drawn between background and
 * foreground, and sends the new state.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.midi.MidiHost;
import text.TextLayout;

public class StateButton extends Group {
    protected Sprite[] hitSprites;
    protected Sprite[] shadowSprites;
    public boolean enabled = false;
    private float density = Gdx.graphics.getDensity();
    private float hitScale = 0.008f / this.density;
    private ClickListener clickListener;
    private int spriteWidth;
    private int spriteHeight;
    private int lowThreshold;
    private int highThreshold;
    private BitmapFont labelFont;
    private BitmapFont valueFont;
    private String caption;
    private MidiHost host;
    private Sprite backgroundSprite;
    private Sprite foregroundSprite;
    private Sprite idleSprite;
    private Sprite hoverSprite;
    private Sprite pressedSprite;
    private Sprite selectedSprite;
    private Sprite disabledSprite;
    private Sprite focusedSprite;
    /**
     * State index. Values 0 to 5 each pick a sprite; any other value keeps whichever sprite was
     * already current.
     */
    private int state;
    private Sprite currentSprite;
    private String displayText;
    private float captionX;

    /**
     * Background and foreground use the given button size, while each of the six state sprites
     * takes a 256 by 256 region from its texture's corner.
     */
    public StateButton(MidiHost host, Texture backgroundTexture, Texture foregroundTexture, Texture idleTexture, Texture hoverTexture, Texture pressedTexture, Texture selectedTexture, Texture disabledTexture, Texture focusedTexture, int buttonWidth, int buttonHeight, BitmapFont labelFont, BitmapFont valueFont, String caption, int lowThreshold, int highThreshold) {
        this.spriteWidth = buttonWidth;
        this.spriteHeight = buttonHeight;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.labelFont = labelFont;
        this.valueFont = valueFont;
        this.caption = caption;
        this.host = host;
        this.backgroundSprite = new Sprite(backgroundTexture, 0, 0, buttonWidth, buttonHeight);
        this.foregroundSprite = new Sprite(foregroundTexture, 0, 0, buttonWidth, buttonHeight);
        this.idleSprite = new Sprite(idleTexture, 0, 0, 256, 256);
        this.hoverSprite = new Sprite(hoverTexture, 0, 0, 256, 256);
        this.pressedSprite = new Sprite(pressedTexture, 0, 0, 256, 256);
        this.selectedSprite = new Sprite(selectedTexture, 0, 0, 256, 256);
        this.disabledSprite = new Sprite(disabledTexture, 0, 0, 256, 256);
        this.focusedSprite = new Sprite(focusedTexture, 0, 0, 256, 256);
        this.state = 0;
        this.currentSprite = this.idleSprite;
        this.displayText = "0";
        this.captionX = TextLayout.centerOffset(buttonWidth, this.caption, 20);
        // Hit and shadow sprites must be set before layoutBounds, because it reads both arrays.
        setHitSprites(this.backgroundSprite);
        setShadowSprites(this.foregroundSprite);
        layoutBounds(new Rectangle(0.0f, 0.0f, buttonWidth, buttonHeight));
        initialize();
    }

    /**
     * Sends seven bytes: three fixed bytes after the start byte, then command and value, each
     * narrowed to one byte by the cast.
     */
    private void sendCommand(int command, int value) {
        // Framed by SysEx start (0xF0) and end (0xF7) bytes
        this.host.getEngine().sendSysex(new byte[]{-16, 67, 16, 1, (byte) command, (byte) value, -9});
    }

    /**
     * Wraps past either end. With thresholds 0 and 5, state 6 becomes 0 and state -1 becomes 5.
     * The method tests the argument but writes the field, so it relies on setState having stored
     * the same value first.
     */
    private void updateSprite(int state) {
        // Wrap around the allowed range
        if (state > this.highThreshold) {
            this.state = this.lowThreshold;
        }
        if (state < this.lowThreshold) {
            this.state = this.highThreshold;
        }
        // A value inside the thresholds but outside 0 to 5 leaves currentSprite unchanged.
        switch (this.state) {
            case 0:
                this.currentSprite = this.idleSprite;
                return;
            case 1:
                this.currentSprite = this.hoverSprite;
                return;
            case 2:
                this.currentSprite = this.pressedSprite;
                return;
            case 3:
                this.currentSprite = this.selectedSprite;
                return;
            case 4:
                this.currentSprite = this.disabledSprite;
                return;
            case 5:
                this.currentSprite = this.focusedSprite;
                return;
            default:
                return;
        }
    }

    /**
     * Draws back to front: background, state sprite, foreground, then the caption at 98% of the
     * sprite height. When transform is enabled, it is applied before drawing and reset afterward.
     */
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        this.backgroundSprite.draw(batch);
        this.currentSprite.draw(batch);
        this.foregroundSprite.draw(batch);
        this.valueFont.draw(batch, this.caption, this.captionX, this.spriteHeight * 0.98f);
        if (isTransform()) {
            resetTransform(batch);
        }
    }

    /**
     * Returns this only when Group's own test lands on this group rather than on a child and the
     * point lies inside a hit sprite; otherwise it returns null.
     */
    public Actor hit(float x, float y, boolean touchable) {
        if (super.hit(x, y, touchable) != this || !containsPoint(x, y)) {
            return null;
        }
        return this;
    }

    protected void initialize() {
        setTouchable(Touchable.enabled);
        ClickListener listener = new ClickListener() {
            // Returning true claims the touch, so touchUp is later delivered to this listener.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
            }

            // Sends the state read after setState, so the sent value is already wrapped.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                StateButton.this.setState(StateButton.this.getState() + 1);
                StateButton.this.sendCommand(14, StateButton.this.getState());
            }
        };
        this.clickListener = listener;
        addListener(listener);
    }

    /**
     * Checks the point against each hit sprite's bounding rectangle in local coordinates; an empty
     * array gives false.
     */
    public boolean containsPoint(float x, float y) {
        for (Sprite sprite : this.hitSprites) {
            if (sprite.getBoundingRectangle().contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public int getState() {
        return this.state;
    }

    /**
     * The union of the rectangles becomes the group bounds, and each sprite is placed relative to
     * the union's lower-left corner. Example: rectangles (10,10,20,20) and (40,10,20,20) give the
     * union (10,10,50,20), with sprites at (0,0) and (30,0). At least one rectangle is needed for
     * each hit sprite.
     */
    public void layoutBounds(Rectangle... rectangles) {
        Rectangle rectangle = new Rectangle(rectangles[0]);
        int i = 0;
        for (int index = 0; index < this.hitSprites.length; index++) {
            rectangle.merge(rectangles[index]);
        }
        while (true) {
            Sprite[] sprites = this.hitSprites;
            if (i < sprites.length) {
                Rectangle bounds = rectangles[i];
                sprites[i].setBounds(bounds.x - rectangle.x, bounds.y - rectangle.y, bounds.width, bounds.height);
                this.shadowSprites[i].setBounds(bounds.x - rectangle.x, bounds.y - rectangle.y, bounds.width, bounds.height);
                i++;
            } else {
                setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                return;
            }
        }
    }

    /**
     * Stores copies, so later changes to the passed sprites do not move these.
     */
    public void setShadowSprites(Sprite... sprites) {
        this.shadowSprites = new Sprite[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            this.shadowSprites[i] = new Sprite(sprites[i]);
        }
    }

    public void setHitSprites(Sprite... sprites) {
        this.hitSprites = new Sprite[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            this.hitSprites[i] = new Sprite(sprites[i]);
        }
    }


    /**
     * Stores the raw value first, then lets updateSprite wrap it and choose the sprite.
     */
    public void setState(int state) {
        this.state = state;
        updateSprite(state);
    }
}
