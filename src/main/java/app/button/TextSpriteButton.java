/*
 * A fixed-size image button with a text label shows its idle sprites, or the pressed ones while
 * touched, and draws the label over them. The label and its horizontal offset are fixed in the
 * constructor from the text and font size given. useUpSprite and useDownSprite swap which picture
 * the released state shows; the pressed state keeps the down sprite.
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
import text.TextLayout;

// nearly duplicate with SpriteButton
public class TextSpriteButton extends Group {

    protected Sprite[] idleSprites;
    protected Sprite[] pressedSprites;
    
    // state
    public boolean pressed = false;
    
    private ClickListener clickListener;
    
    private int width;
    private int height;
    private BitmapFont font;
    private String text;
    private Sprite upSprite;
    private Sprite downSprite;
    private Sprite disabledSprite;
    /**
     * Computed once from the width, the text and fontSize; text is only set in the constructor, so
     * this offset stays matched to it.
     */
    private float textX;
	
	
    public TextSpriteButton(Texture upTexture, Texture downTexture, Texture disabledTexture, 
    					int width, int height, 
    					BitmapFont font, String text, int fontSize) 
    {
        super();
        
        this.width = width;
        this.height = height;
        this.font = font;
        this.text = text;
        this.upSprite = new Sprite(upTexture, 0, 0, width, height);
        this.downSprite = new Sprite(downTexture, 0, 0, width, height);
        this.disabledSprite = new Sprite(disabledTexture, 0, 0, width, height);
        
        setIdleSprites(upSprite);
        setPressedSprites(downSprite);
        
        // define temporary layout
        layoutSprites(new Rectangle(0, 0, width, height));

        textX = TextLayout.centerOffset(width, text, fontSize);
        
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
        if (isPressed()) 
        {
        	sprites = pressedSprites;
        } 
        else 
        {
        	sprites = idleSprites;
        }
        for (int i = 0, n = sprites.length; i < n; i++) {
        	sprites[i].draw(batch);
        }
        
        // The label is drawn last so it sits above the sprites; its vertical position is 60% of
        // the height, e.g. 30 for a height of 50.
        font.draw(batch, text, textX, height * 0.60f);
        
        if( isTransform() ) {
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
            	// Vibrates for 40 milliseconds on every touch down; returning true below makes
            	// this listener receive the matching touchUp.
            	Gdx.input.vibrate(40);
            	
                pressed = true;
                return true;
            }
            public void touchDragged(InputEvent event, float x, float y, int pointer) 
            {
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
            {
                pressed = false;
            }
            
        });
    }

    public boolean isPressed() 
    {
        return pressed;
    }
    
    /**
     * Replaces the idle array with a fresh copy of upSprite. The copy keeps the position and size
     * given at construction, which match the single-rectangle layout, so no new layoutSprites call
     * is needed unless the layout was changed.
     */
    public void useUpSprite() 
    {
		setIdleSprites( upSprite );
	}
   
    
    public void useDownSprite() 
    {
		// The same for downSprite: the released state then shows the down picture, so the button
		// looks held until useUpSprite is called.
		setIdleSprites( downSprite );
	}

    /**
     * Union layout: each rectangle is made relative to the union's lower-left corner, and the
     * group takes the union's bounds. rect needs one entry per idle sprite.
     */
    public void layoutSprites(Rectangle... rect) 
    {
        // compute super rect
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

        // layout group at supporting rect
        setBounds(rectSuper.x, rectSuper.y, rectSuper.width, rectSuper.height);
    }
    
    public void setPressedSprites(Sprite... sprites) 
    {
        pressedSprites = new Sprite[sprites.length];
        for (int i = 0; i < sprites.length; i++) 
        {
        	pressedSprites[i] = new Sprite(sprites[i]);
        }
    }

    /**
     * Copies each sprite, so bounds set later on these copies leave upSprite and downSprite
     * untouched, which useUpSprite and useDownSprite rely on.
     */
    public void setIdleSprites(Sprite... sprites) 
    {
        idleSprites = new Sprite[sprites.length];
        for (int i = 0; i < sprites.length; i++) 
        {
        	idleSprites[i] = new Sprite(sprites[i]);
        }
    }

}
