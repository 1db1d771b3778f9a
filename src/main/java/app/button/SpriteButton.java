/*
 * A fixed-size image button shows its up sprite normally and its down sprite while a touch is held
 * on it. The constructor cuts up, down and disabled sprites from the textures at the given size,
 * copies up and down into the idle and pressed arrays, lays them out at the origin, and adds the
 * touch listener. That listener sets and clears the public pressed flag that draw reads.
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

public class SpriteButton extends Group
{

    protected Sprite[] idleSprites;
    protected Sprite[] pressedSprites;
    
    // state
    public boolean pressed = false;
    
    private ClickListener clickListener;
    /**
     * Field initializers run when the object is created, so Gdx.graphics must be ready by then; a
     * density of 2 makes touchMargin 0.004.
     */
    private float density = Gdx.graphics.getDensity();
    private float touchMargin = 0.008f/density;
    
    private int width;
    private int height;
    private BitmapFont font;
    private String text;
    private Sprite upSprite;
    private Sprite downSprite;
    private Sprite disabledSprite;
	
	
    public SpriteButton(Texture upTexture, Texture downTexture, Texture disabledTexture, 
    					int width, int height, 
    					BitmapFont font, String text) 
    {
        super();
        
        this.width = width;
        this.height = height;
        this.font = font;
        this.text = text;
        this.upSprite = new Sprite(upTexture, 0, 0, width, height);
        this.downSprite = new Sprite(downTexture, 0, 0, width, height);
        this.disabledSprite = new Sprite(disabledTexture, 0, 0, width, height);
        
        // The arrays must be filled before layoutSprites, which reads both of them.
        setIdleSprites(upSprite);
        setPressedSprites(downSprite);
        
        // define temporary layout
        layoutSprites(new Rectangle(0, 0, width, height));
        
        initialize();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        // Sprite bounds are relative to the group, so the group transform places them on the
        // stage; resetTransform restores the batch afterwards.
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
        
        if( isTransform() ) {
        	resetTransform(batch);
        }
    }

    protected void initialize() 
    {
        setTouchable(Touchable.enabled);

        addListener(clickListener = new ClickListener() 
        {
            // Returning true claims the touch, so this listener also receives its touchUp.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
            {
                pressed = true;
                return true;
            }
            public void touchDragged(InputEvent event, float x, float y, int pointer) 
            {
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
            {
                // Cleared on every touchUp this listener gets, wherever the touch is released.
                pressed = false;
            }
            
        });
    }

    public boolean isPressed() 
    {
        return pressed;
    }

    /**
     * Example: one rectangle (0,0,w,h) leaves the sprites at (0,0) and the group at (0,0,w,h).
     * Several rectangles become offsets from their union's corner. rect needs one entry per idle
     * sprite, and pressedSprites needs at least as many.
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
    
    /**
     * Copies each sprite, so later bounds changes do not affect the up and down sprites kept in
     * fields.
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
