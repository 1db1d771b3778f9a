/*
 * Builds a panel with an info display, a toggle button and a banner, where the toggle calls
 * app.onActivity() only while an internal flag is set. The constructor places every child at
 * absolute positions on a background table. setActive changes that flag later, and the listener
 * reads it at click time, so a change applies from the next click on.
 */
package app.envelope;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.panel.InfoPanel;
import app.button.SpriteButton;
import app.button.TextSpriteButton;
import app.patch.SynthApp;

// Holds an info panel, a toggle button and an ad banner.
// The toggle is only active when `active == true`.

public class TogglePanel extends Group {

    private Table table;                    // root layout table
    private boolean active = false;         // whether the toggle reacts to clicks

    public TextSpriteButton toggleButton;   // shows toggle art and reacts to clicks
    public InfoPanel infoPanel;             // info display
    public SpriteButton adBanner;           // ad banner


    public TogglePanel(final SynthApp app,Texture toggleOn,Texture toggleOff,Texture panelTexture,Texture monitorTexture,Texture adTexture,BitmapFont spriteFont,BitmapFont textFont) {
        table = new Table();
        
        table.setTouchable(Touchable.enabled);
        table.setBackground(new TextureRegionDrawable(new TextureRegion(panelTexture)));
        table.setBounds(0, 0, 2676, 603);
        table.pad(0);

        // --- Ad banner ---
        adBanner = new SpriteButton(adTexture, adTexture, adTexture, 2048, 612,textFont, "AD PANEL");
        adBanner.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
            	app.forwardEvent(3,1);
            }
        });
        adBanner.setBounds(0, 0, 2676, 603);


       infoPanel = new InfoPanel(monitorTexture, monitorTexture, monitorTexture, 1040, 215,spriteFont);
       infoPanel.addListener(new ClickListener() {
           @Override
           public void clicked(InputEvent e, float x, float y) {
               // no action
           }
       });
       
       
       // toggleOn fills the first texture argument and toggleOff the other two; the active flag is
       // never passed to the button, so it does not change the button's look.
       toggleButton = new TextSpriteButton(toggleOn, toggleOff,toggleOff, 512, 256,textFont, "",18);
       toggleButton.addListener(new ClickListener() {
           @Override
           public void clicked(InputEvent e, float x, float y) {
               if(active) app.onActivity() ;
           }
       });
      
       
       
       infoPanel.setPosition(512,316);
       table.addActor(infoPanel);
       // 512 * 1.5 gives x 768, so the 512-wide toggle spans 768 to 1280 on the lower row, under
       // the 1040-wide info panel that spans 512 to 1552.
       toggleButton.setPosition(512*1.5f,35);
       table.addActor(toggleButton);
       adBanner.setPosition(0, 700);
       table.addActor(adBanner);
       addActor(table);
    }

    /** Enables or disables the toggle. */
    public void setActive(boolean b) {
        // Only the flag checked by the toggle listener changes here; no listener is added or
        // removed.
        this.active = b;
    }



}
