/*
 * Builds and lays out a fixed 1000 by 400 keyboard screen from a piano roll, a scroll bar that
 * drives it, and two buttons that resize the scroll bar handle. The constructor only stores the
 * host and textures, and nothing is created until init is called. In init the roll is created and
 * initialised before the scroll bar, whose init reads the roll's display ratios. Each button
 * changes the shared handleRatio on the scroll bar and then calls refreshLayout, which lays the
 * roll out again from the bounds the scroll bar stored.
 */
package app.piano;

import app.midi.MidiHost;
import app.patch.SynthApp;
import geometry.TwoStateButton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

public class KeyboardPanel extends Group {

	MidiHost synth;
	
	Texture trackTexture;
	Texture borderTexture;
	Texture sideTexture;
	public PianoRoll roll;
	PianoScrollBar scrollBar;
	
	Texture handleTexture;
	Texture ribbonTexture;
	
	private Texture zoomInUpTexture;
	private Texture zoomInDownTexture;
	private Texture zoomOutUpTexture;
	private Texture zoomOutDownTexture;
	
	Texture endTexture;
	
	TwoStateButton zoomInButton;
	TwoStateButton zoomOutButton;
		
	float width;
	float height;
	int keyCount;
	
	public KeyboardPanel(int keyCount, MidiHost synth, SynthApp app,
			Texture trackTexture, Texture borderTexture, Texture sideTexture, Texture endTexture,
			Texture handleTexture, Texture ribbonTexture, 
			Texture zoomInUpTexture, Texture zoomInDownTexture,
			Texture zoomOutUpTexture, Texture zoomOutDownTexture){
		super();
		this.keyCount = keyCount;
		this.synth = synth;
		
		this.trackTexture = trackTexture;
		this.borderTexture = borderTexture;
		this.sideTexture = sideTexture;
		this.endTexture = endTexture;
		this.handleTexture = handleTexture;
		this.ribbonTexture = ribbonTexture;
		this.zoomInUpTexture = zoomInUpTexture;
		this.zoomInDownTexture = zoomInDownTexture;
		this.zoomOutUpTexture = zoomOutUpTexture;
		this.zoomOutDownTexture = zoomOutDownTexture;
		
	}
	
	public void init(){
		
		// Created and initialised before the scroll bar, which takes this roll in its constructor
		// and reads its display ratios in init.
		addActor(roll = new PianoRoll(keyCount, synth,trackTexture, borderTexture));
        roll.init();
        
        addActor(scrollBar = new PianoScrollBar(roll, synth, trackTexture, borderTexture, handleTexture));
        scrollBar.init();
        // Applies one grow step at start-up. The step is 0.146341 divided by contentScale, so with
        // contentScale 2 it is about 0.0732 and the default 0.2 becomes about 0.273. The result is
        // clamped to 0.15 to 0.4.
        scrollBar.handleRatio = MathUtils.clamp(scrollBar.handleRatio + 0.146341f / scrollBar.contentScale, 0.15f, 0.4f);
        scrollBar.refreshLayout();
        
        addActor(zoomOutButton = new TwoStateButton(zoomOutUpTexture, zoomOutDownTexture, 0, 0, 200, 64, false){
            @Override
            public void onActivated() {
            	// Shrinks the handle by the same step the other button adds, never below 0.15.
            	scrollBar.handleRatio = MathUtils.clamp(scrollBar.handleRatio - 0.146341f / scrollBar.contentScale, 0.15f, 0.4f);
            	scrollBar.refreshLayout();
            }
        });
        zoomOutButton.init();
        
        addActor(zoomInButton = new TwoStateButton(zoomInUpTexture, zoomInDownTexture, 0, 0, 200, 64, false){
            @Override
            public void onActivated() {
            	// Grows the handle by one step, never past 0.4.
            	scrollBar.handleRatio = MathUtils.clamp(scrollBar.handleRatio + 0.146341f / scrollBar.contentScale, 0.15f, 0.4f);
            	scrollBar.refreshLayout();
            }
        });
        zoomInButton.init();
        
        width = 1000;
        height = 400;
        
        setSize(width, height);
        
        // The scroll bar sits in the top tenth of the panel, from 10% to 90% of its width, between
        // the two buttons.
        scrollBar.layoutBounds(width * 0.1f, height * 0.9f, width * 0.8f, height*0.1f);
        // The roll gets the lower 90% of the panel. These bounds are kept by the scroll bar, so
        // later refreshLayout calls reuse them.
        scrollBar.applyBounds(0, 0, width, height*0.9f);
        
        zoomInButton.setPosition(width*0.9f, height*0.9f);
        // Scales the 200 by 64 button art to a tenth of the panel on each axis. For 1000 by 400
        // that is 0.5 by 0.625, or 100 by 40.
        zoomInButton.setScale((width*0.1f)/200.0f, (height*0.1f)/64.0f);
        zoomOutButton.setPosition(width*0.0f, height*0.9f);
        zoomOutButton.setScale((width*0.1f)/200.0f, (height*0.1f)/64.0f);
	}
}
