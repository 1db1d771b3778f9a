/*
 * Draws a fixed-size labelled button from an up and a down texture, and when a touch is released
 * over it, asks the MidiHost's engine to send a program change built from its index. The
 * constructor cuts one sprite per texture at the given size, copies the up and down sprites into
 * the idle and pressed arrays, lays them out at the origin, and then attaches the touch listener.
 * The public pressed flag is set on touch down and cleared on touch up, and it picks which array
 * draw renders. setText replaces the label and recomputes its horizontal offset.
 */
package app.button;

import app.patch.SynthApp;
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
import app.ui.ValueListener;
import text.TextLayout;

public class ChoiceButton extends Group 
{
    /**
     * The two arrays are kept in step: layoutSprites indexes both with the same i, so
     * pressedSprites must be at least as long as idleSprites.
     */
    protected Sprite[] idleSprites;
    protected Sprite[] pressedSprites;
    
    // state
    public boolean pressed = false;
    
    private ClickListener clickListener;
    private MidiHost host;
    private int index;
    
    private int width;
    private int height;
    private BitmapFont font;
    private BitmapFont smallFont;
    private String title;
    private SynthApp app;
    private Sprite upSprite;
    private Sprite downSprite;
    private Sprite disabledSprite;
    private String text;
    private float textX;
    private ValueListener callback;


    public ChoiceButton( MidiHost host,
						 SynthApp app, 
    					Texture upTexture, Texture downTexture, Texture disabledTexture, 
    					int widthIn, int heightIn, 
    					BitmapFont fontIn, BitmapFont smallFontIn, int indexIn 
    		) 
    {
        super();

        this.host = host;
        this.index = indexIn;
        
        this.width = widthIn;
        this.height = heightIn;
        this.font = fontIn;
        this.smallFont = smallFontIn;
        this.app = app;
        
        this.upSprite = new Sprite(upTexture, 0, 0, width, height);
        this.downSprite = new Sprite(downTexture, 0, 0, width, height);
        this.disabledSprite = new Sprite(disabledTexture, 0, 0, width, height);
        
        // Until setText runs, textX keeps its default of 0, so this dash is drawn at the left
        // edge.
        this.text = "-";
        
        // Both arrays must be filled before layoutSprites, which reads their lengths and sets
        // their bounds.
        setIdleSprites(upSprite);
        setPressedSprites(downSprite);
        
        // define temporary layout
        layoutSprites(new Rectangle(0, 0, width, height));

        callback = null;
        
        initialize();
    }
 
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        // Sprite bounds are local to the group, so the group transform moves them to the group's
        // place on the stage; resetTransform below restores the batch matrix for the actors drawn
        // after this one.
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
        
        int n = sprites.length;
        for (int i = 0; i < n; i++) 
        {
        	sprites[i].draw(batch);
        }
 
        // Drawn after the state sprites and before the label, so the label ends up on top of both.
        disabledSprite.draw(batch);
        
        // The vertical text position is 60% of the height, e.g. 36 for a height of 60.
        font.draw(batch, text, textX, height * 0.6f);
        
        if( isTransform() ) 
        {
        	resetTransform(batch);
        }
    }

    protected void initialize() 
    {

        setTouchable(Touchable.enabled);

        // Returning true from touchDown is what makes scene2d deliver the matching touchUp to this
        // listener.
        addListener(clickListener = new ClickListener() 
        {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
            {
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
                // Passes index - 1, so an index of 1 sends 0. A release outside the button sends
                // nothing.
                if (isOver(event.getListenerActor(), x, y))
                    host.getEngine().sendProgramChange( 1, index - 1 );  // trigger command
                
            }
            
        });
    }

    public boolean isPressed() 
    {
        return pressed;
    }

    public void setText(String value) 
    {
    	// Null or empty input falls back to the same dash the constructor uses, so draw is always
    	// given a non-empty string.
    	if( value == null || value.isEmpty() )
    	{
    		value = "-";
    	}
    	
        this.text = value;
        this.textX = TextLayout.centerOffset(width, value, 19 );
    }

    /**
     * Merges the rectangles into their union, gives each sprite pair its rectangle relative to the
     * union's corner, then places the group on the union. For (10,20,50,30) and (40,0,20,10), the
     * union is (10,0,50,50) and the sprites get offsets (0,20) and (30,0). rect needs one entry
     * per idle sprite, and an empty call fails on rect[0].
     */
    public void layoutSprites(Rectangle... rect) 
    {
        // compute surrounding rect
        Rectangle rectSuper = new Rectangle(rect[0]);
        int n = idleSprites.length;
        for (int i = 0; i < n; i++) 
        {
        	rectSuper.merge(rect[i]);
        }

        // adjust sprite boundaries
        for (int i = 0; i < n; i++) 
        {
        	idleSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
        	pressedSprites[i].setBounds(rect[i].x - rectSuper.x, rect[i].y - rectSuper.y, rect[i].width, rect[i].height);
        }

        // layout group at supporting rect
        setBounds(rectSuper.x, rectSuper.y, rectSuper.width, rectSuper.height);
    }
    
    /**
     * Stores copies, so later setBounds calls change these copies and not the sprites passed in.
     */
    public void setIdleSprites(Sprite... sprites) 
    {
        idleSprites = new Sprite[sprites.length];
        int n = sprites.length;
        for (int i = 0; i < n; i++) 
        {
        	idleSprites[i] = new Sprite(sprites[i]);
        }
    }

    public void setPressedSprites(Sprite... sprites) 
    {
        pressedSprites = new Sprite[sprites.length];
        int n = sprites.length;
        for (int i = 0; i < n; i++) 
        {
        	pressedSprites[i] = new Sprite(sprites[i]);
        }
    }

}
