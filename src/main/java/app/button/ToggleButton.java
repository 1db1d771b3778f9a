/*
 * An image button with a label flips between two states on each completed touch, showing the down
 * sprite while on and the up sprite while off. Touch down only vibrates and claims the touch;
 * touch up inverts the public pressed flag. setPressed sets the state without any touch. draw
 * picks the sprite array from that flag and draws the label near the top edge.
 */
package app.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.midi.MidiHost;
import text.TextLayout;

public class ToggleButton extends Group 
{
    /**
     * Index-aligned arrays: layoutSprites bounds idleSprites[i] and pressedSprites[i] from the
     * same rectangle.
     */
    protected Sprite[] idleSprites;
    protected Sprite[] pressedSprites;
    
    // state
    public boolean pressed = false;
    
    private ClickListener clickListener;
    
    private int width;
    private int height;
    private BitmapFont font;
    private String text;
    private MidiHost host;
    private Sprite upSprite;
    private Sprite downSprite;
    private Sprite disabledSprite;
    private String value;
    private float textX;
	
	
    public ToggleButton(MidiHost host,
    					Texture upTexture, Texture downTexture, Texture disabledTexture, 
    					int width, int height, 
    					BitmapFont font, String text ) 
    {
        super();
        
        this.width = width;
        this.height = height;
        this.font = font;
        this.text = text;
        this.host = host;
        
        this.upSprite = new Sprite(upTexture, 0, 0, width, height);
        this.downSprite = new Sprite(downTexture, 0, 0, width, height);
        this.disabledSprite = new Sprite(disabledTexture, 0, 0, width, height);
        
        // initial value
        value = "0";
        
        // The arrays must be filled before layoutSprites, which reads both of them.
        setIdleSprites(upSprite);
        setPressedSprites(downSprite);
        
        // define temporary layout
        layoutSprites(new Rectangle(0, 0, width, height));
        // The offset is computed once from the width, the text and 18; text is not changed
        // afterwards.
        textX = TextLayout.centerOffset( width, text, 18);

        // setup listeners
        initialize();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        // Sprite bounds are relative to the group, so the transform places them on the stage, and
        // resetTransform restores the batch afterwards.
        if (isTransform()) 
        {
            applyTransform(batch, computeTransform());
        }
        
        Sprite[] sprites;
        if (isPressed()) 	// use "isPressed" to flip sprites!
        {
        	sprites = pressedSprites;
        } 
        else 
        {
        	sprites = idleSprites;
        }
        
        for (int i = 0, n = sprites.length; i < n; i++) 
        {
        	sprites[i].draw(batch);
        }
        
        // The vertical text position is 98% of the height, e.g. 49 for a height of 50, which puts
        // the label near the top of the button.
        font.draw(batch, text, textX, height * 0.98f);
        
        if( isTransform() ) 
        {
        	resetTransform(batch);
        }
        
        
    }

    protected void initialize() 
    {

        setTouchable(Touchable.enabled);

        addListener(clickListener = new ClickListener() 
        {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
            {
            	Gdx.input.vibrate(40);
          
            	// Returning true is required; without it scene2d would not send this listener the
            	// touchUp that does the toggling.
            	return true;
            }
            public void touchDragged(InputEvent event, float x, float y, int pointer) 
            {
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
            {
            	// Flips on every touchUp this listener receives, including one released outside
            	// the button; two complete taps return to the starting state.
            	pressed = !pressed;            	
            }
            
        });
    }

    public boolean isPressed() 
    {
        return pressed;
    }

    /**
     * Sets the state without a touch: there is no vibration, and the next touchUp flips from this
     * value.
     */
    public void setPressed( boolean b)
    {
    	this.pressed = b;        
    }

    /**
     * Union layout: each rectangle is made relative to the union's corner, and the group takes the
     * union's bounds. rect needs one entry per idle sprite.
     */
    public void layoutSprites(Rectangle... rect) 
    {
        // compute surrounding rect
        Rectangle rectSuper = new Rectangle(rect[0]);
        for (int i = 0; i < idleSprites.length; i++) 
        {
        	rectSuper.merge(rect[i]);
        }

        // adjust sprite boundaries
        for (int i = 0; i < idleSprites.length; i++) 
        {
        	idleSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
        	pressedSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
        }

        // layout group in surrounding rect
        setBounds(rectSuper.x, rectSuper.y, rectSuper.width, rectSuper.height);
    }
    
    /**
     * Copies each sprite, so later bounds changes leave upSprite and downSprite untouched.
     */
    public void setPressedSprites(Sprite... sprites) 
    {
            pressedSprites = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) 
            {
            	pressedSprites[i] = new Sprite(sprites[i]);
            }
    }


    public void setIdleSprites(Sprite... sprites) 
    {
            idleSprites = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) 
            {
            	idleSprites[i] = new Sprite(sprites[i]);
            }
    }

}
