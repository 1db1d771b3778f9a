package app.piano;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.midi.MidiHost;

/**
 * A scroll bar drawn as a repeated track texture whose length is contentScale tiles. A draggable
 * handle marks the visible part of the roll. Touches set position, the handle centre as a fraction
 * from 0 to 1. applyBounds then clamps that value and passes it, with the handle size, to the
 * roll's layoutView. The view and content ratios are read from the roll only once, in init.
 */
public class PianoScrollBar extends Group {
    private PianoRoll roll;
    private MidiHost synth;
    
    private Texture trackTexture;
    private Texture edgeTexture;
    private Texture handleTexture;
    
    /**
     * Tiles are 820 by 512 in local units. All positions and sizes here are in these unscaled
     * units.
     */
    int tileWidth = 1640/2;
    int tileHeight = 1024/2;
    Sprite trackSprite;
    ClickListener clickListener2;
    
    float viewWidth;
    float contentScale;
    
    float position = 0.5f;
    float handleRatio = 0.2f;
    Actor handle;
    
    float boundsX;
    float boundsY;
    float boundsWidth;
    float boundsHeight;
    
    
    public PianoScrollBar(PianoRoll roll, MidiHost synth,
    		Texture trackTexture, Texture edgeTexture, Texture handleTexture){
    	this.roll = roll;
        this.synth = synth;
        this.trackTexture = trackTexture;
        this.edgeTexture = edgeTexture;
        this.handleTexture = handleTexture;
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
    	
    	if (isTransform()) {
            Matrix4 transform = computeTransform();
            applyTransform(batch, transform);
        }
    	
    	// The track is drawn as a partial first tile, whole tiles, then a partial last tile
    	int startWidth = (int) ((1.0f - viewWidth) * tileWidth);
        batch.draw(trackSprite.getTexture(), 0, 0, (int) (viewWidth * tileWidth), 0, startWidth, tileHeight);
        int wholeUnits = (int) (contentScale - (1.0f - viewWidth));
        for(int i = 0; i< wholeUnits; i++){

            batch.draw(trackSprite,  tileWidth*i + startWidth, 0);
        }
        batch.draw(trackSprite.getTexture(), tileWidth*(wholeUnits+(1.0f - viewWidth)), 0, 0, 0, (int) ((contentScale - (1.0f - viewWidth)-wholeUnits)*tileWidth), tileHeight);

        
    	if (isTransform()) 
            resetTransform(batch);

    	super.draw(batch, parentAlpha);
    }
    
    public void init(){
    	
    	trackSprite = new Sprite(trackTexture, 0, 0, tileWidth, tileHeight);
        setTouchable(Touchable.enabled);
        addListener(clickListener2 = new ClickListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Turns local x into a fraction of the full track length. The clamp keeps the
                // whole handle on the track: with handleRatio 0.2, position stays in the range 0.1
                // to 0.9.
                position = x / (tileWidth * contentScale);
                position = MathUtils.clamp(position, handleRatio * 0.5f, 1 - handleRatio * 0.5f);
                refreshLayout();
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                position = x / (tileWidth * contentScale);
                position = MathUtils.clamp(position, handleRatio * 0.5f, 1 - handleRatio * 0.5f);
                refreshLayout();
                // Returning true claims the touch so that this listener gets the later
                // touchDragged events.
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        
        // The ratios are read once here, so a later change in the roll's ratios is not seen until
        // init runs again.
        Vector2 displayRatios = roll.getDisplayRatios();
        viewWidth = displayRatios.x;
        contentScale = displayRatios.y;
        
        handle = new Actor() {
            Texture texture = handleTexture;
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(texture, getX(), getY(), getWidth(), getHeight());
            }
        };
        
        handle.setTouchable(Touchable.disabled);
        addActor(handle);
    }
    
    public void layoutBounds(float x, float y, float width, float height) {
        // The local size stays at the full track length and one tile high, and the requested size
        // is reached by scaling. With contentScale 2.5 and a requested 800 by 40, the local size
        // is 2050 by 512 with a scale of about 0.39 by 0.078.
        setBounds(x, y, contentScale*tileWidth, tileHeight);
        setScale(width / (tileWidth * contentScale), height / tileHeight);
    }
    
    public void refreshLayout(){
        applyBounds(boundsX, boundsY, boundsWidth, boundsHeight);
    }
    
    public void applyBounds(float x, float y, float width, float height) {
    	// Stores the bounds so that refreshLayout can re-apply them after position or handleRatio
    	// changes.
    	boundsX = x;
    	boundsY = y;
    	boundsWidth = width;
    	boundsHeight = height;
    	
        // Clamps again because handleRatio may have grown since the last touch, which would leave
        // the old position letting the handle overhang an end.
        position = MathUtils.clamp(position, handleRatio * 0.5f, 1 - handleRatio * 0.5f);
        
        roll.layoutView(x, y, width, height, position, handleRatio * roll.getSpanScale());
        
        // The handle is centred on position. With contentScale 2.5, handleRatio 0.2 and position
        // 0.5, the handle is 410 wide and starts at 820.
        float handleWidth = tileWidth * contentScale * handleRatio;
        handle.setBounds(contentScale * position * tileWidth - 0.5f * handleWidth , 0 , handleWidth, tileHeight);
    }
}
