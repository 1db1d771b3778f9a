/*
 * A group shows one set of sprites while released and another while pressed. It keeps a press
 * count, so overlapping presses from several sources end only when each one has been released.
 * Presses come from the optional click listener on touch down and up, or from handleTouch, which
 * takes a touch segment so a drag can press, release or tap the group without starting on it.
 * tryPress and releaseOne keep the count and call the onPress and onRelease hooks only on the
 * transitions into and out of the pressed state. Hit testing uses the idle sprites' bounding
 * rectangles.
 */
package app.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import geometry.LineRectIntersect;

public class PressableSpriteGroup extends Group {

    protected Sprite[] idleSprites;
    protected Sprite[] pressedSprites;

    public boolean pressed = false;
    /**
     * The number of presses not yet released; while presses and releases pair up, pressed is true
     * exactly when this is above zero.
     */
    int pressCount = 0;

    boolean clickable;
    ClickListener clickListener;

    public PressableSpriteGroup() {
        this(true);
    }

    public PressableSpriteGroup(boolean clickable) {
        super();
        this.clickable = clickable;
        initialize();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        Sprite[] sprites;
        if (isPressed()) {
            sprites = pressedSprites;
        } else {
            sprites = idleSprites;
        }
        for (int i = 0, n = sprites.length; i < n; i++) {
            sprites[i].draw(batch);
        }
        if( isTransform() ) {
            resetTransform(batch);
        }
    }

    /**
     * Keeps Group.hit's result only when the point also lies in an idle sprite's rectangle; a hit
     * on a child actor, or on a part of the bounds no sprite covers, returns null.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
    	
        Actor hit = super.hit(x, y, touchable);
        if (hit == this && containsPoint(x, y)) {
            return this;
        }
        return null;
    }

    protected void initialize() {
        setTouchable(Touchable.enabled);
        
        // Without the listener the group stays touchable, so hit still finds it, but it can then
        // be pressed only through press, tap, release or handleTouch.
        if( ! clickable ) 
        {
        	return;
        }

        addListener(clickListener = new ClickListener() 
        {
            @Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                press();
                return true;
            }
            @Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
            }
            @Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                release();
            }
            
        });
    }

    public boolean isPressed() {
        return pressed; 
    }

    /**
     * Works in group-local coordinates, because layoutSprites sets sprite bounds relative to the
     * group; the pressed sprites are not checked.
     */
    public boolean containsPoint(float x2, float y2) 
    {
    	for (Sprite sprite : idleSprites) 
    	{
    		Rectangle boundingRectangle = sprite.getBoundingRectangle();
            if( boundingRectangle.contains( x2, y2 ) ) 
            {
                return true;
            }
        }
        return false;
    }

    void releaseOne() {
        // Example: two presses give a count of 2. The first release leaves 1 and keeps the group
        // pressed; the second reaches 0 and fires onRelease.
        if( --pressCount == 0 ) {
            pressed = false;
            onRelease();
        }
    }

    /**
     * (x2, y2) is the earlier touch point and (x1, y1) the current one. When pressed, the group
     * releases once the touch moves from inside to outside. When not pressed, it presses if the
     * current point is inside. Otherwise it taps if LineRectIntersect.intersects reports that the
     * segment meets a sprite rectangle, as for a move from (-10,5) to (110,5) over a rectangle
     * spanning 0 to 100.
     */
    public void handleTouch(float x2, float y2, float x1, float y1, InputEvent event, int pointer) {
        if( isPressed() ) {
            // release if leaving bounds
            if( containsPoint(x2,y2) && !containsPoint(x1,y1)  ) {
                release();
            }
        } else {
        	// border crossing?
            if( containsPoint( x1, y1 )) {
                press();
            } else {
                for (Sprite sprite : idleSprites) {
                    Rectangle boundingRectangle = sprite.getBoundingRectangle();
                    float xb = boundingRectangle.x;
                    float yb = boundingRectangle.y;
                    if( LineRectIntersect.intersects(x2, y2, x1, y1, xb, yb, xb + boundingRectangle.width, yb + boundingRectangle.height) ) {
                        // touched transiently
                        tap();
                        // Stops at the first crossed sprite, so one move taps only once.
                        return;                        
                    }
                }
            }                        
        }
    }
    
    public void press() {
        tryPress();
    }

    /**
     * From a count of 0 this fires onPress and then onRelease at once; if another press is already
     * held, the count goes up and back down with no callbacks.
     */
    public void tap() {
        tryPress();
        releaseOne();
    }

    public void release() 
    {
        releaseOne();
    }


    public void onPress() {
        // subclass responsibility
    }

    boolean tryPress() {
        // Only the step from 0 to 1 marks the group pressed; the return value tells whether this
        // call did so.
        if( ++pressCount == 1 ) {
            pressed = true;
            onPress();
            return true;
        } else {
            return false;
        }
    }

    public void onRelease() {
        // subclass responsibility
    }

    /**
     * The same union layout as the other button groups: each rectangle is made relative to the
     * union's corner, and the group takes the union's bounds. rect needs one entry per idle
     * sprite.
     */
    public void layoutSprites(Rectangle... rect) {
        // compute super rect
        Rectangle rectSuper = new Rectangle(rect[0]);
        for (int i = 0; i < idleSprites.length; i++) {
            rectSuper.merge(rect[i]);
        }

        // adjust sprite boundaries
        for (int i = 0; i < idleSprites.length; i++) {
            idleSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
            pressedSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
        }

        // layout group at supporting rect
        setBounds(rectSuper.x, rectSuper.y, rectSuper.width, rectSuper.height);
    }
    
    public void setPressedSprites(Sprite... sprites) {
        // Built in a local array and assigned at the end, so the field never points at a
        // half-filled array.
        Sprite[] copy = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                copy[i] = new Sprite(sprites[i]);
            }
        this.pressedSprites = copy;
    }

    public void setIdleSprites(Sprite... sprites) {
        Sprite[] copy = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                copy[i] = new Sprite(sprites[i]);
            }
        this.idleSprites = copy;
    }

}
