/*
 * Builds a fixed-size scene2d panel whose sixteen image tiles each report their own number to the
 * app when clicked. All the work happens in the constructor. It creates a background table and
 * builds the banner and tile buttons with click listeners. It then places every child at absolute
 * coordinates and finally adds the table to this group. Tiles 1 to 8 fill the top row and 9 to 16
 * the bottom row, left to right; a click on tile n calls app.onSelect(n), while a banner click
 * calls app.forwardEvent.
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
import app.midi.MidiHost;
import app.button.SpriteButton;
import app.button.TextSpriteButton;
import app.patch.SynthApp;

// Holds and lays out sixteen image buttons in two rows of eight, plus an ad banner.
// Slots are spaced 256px apart.

public class TileGridPanel extends Group {

    private MidiHost host;                  // stored host reference, not used by this panel
    private Table table;                    // root layout table

    // first four image slots of the top row
    public TextSpriteButton topSlot1;
    public TextSpriteButton topSlot2;
    public TextSpriteButton topSlot3;
    public TextSpriteButton topSlot4;


    public SpriteButton adBanner;           // ad placeholder at top

    /**
     * Each imageN texture feeds exactly one tile, and that tile's click reports the same n, so
     * swapping two image arguments swaps which number a picture reports.
     */
    public TileGridPanel(MidiHost host, final SynthApp app,BitmapFont spriteFont,BitmapFont textFont,Texture panelTexture,Texture adTexture,
    		Texture image1,Texture spareTexture,Texture image2,Texture image3,Texture image4,Texture image5,Texture image6,Texture image7,Texture image8,Texture image9,Texture image10,Texture image11,Texture image12,Texture image13,Texture image14,Texture image15,Texture image16) {
        // spareTexture is accepted but not used by this panel
        this.host = host;

        table = new Table();
        // A Table by default lets hits reach only its children; enabling touch lets the background
        // itself catch clicks that land between tiles.
        table.setTouchable(Touchable.enabled);
        table.setBackground(new TextureRegionDrawable(new TextureRegion(panelTexture)));
        // The children below are positioned by hand inside this 2676 by 603 frame, with y measured
        // up from the bottom edge.
        table.setBounds(0, 0, 2676, 603);
        table.pad(0);

        // --- Ad banner ---
        adBanner = new SpriteButton(adTexture, adTexture, adTexture, 2048, 612, textFont, "AD PANEL");
        adBanner.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // The first argument is the only difference from the TogglePanel banner, which
                // sends (3, 1).
                app.forwardEvent(2,1 );
            }
        });
        // The banner gets the same size as the table; the setPosition call near the end keeps this
        // size and only moves it.
        adBanner.setBounds(0, 0, 2676, 603);

        // Each tile passes its image for all three texture arguments with an empty label, and its
        // 256 by 256 size matches the 256 spacing, so neighbouring tiles touch without
        // overlapping.
        topSlot1 = new TextSpriteButton(image1, image1, image1, 256, 256,textFont, "", 18);
        topSlot1.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                // The slot number is a literal in each listener, not read from the button, so a
                // copied block needs both its image and this number changed.
                app.onSelect(1);
            }
        });
        topSlot2 = new TextSpriteButton(image2, image2, image2, 256, 256,textFont, "", 18);
        topSlot2.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(2);
            }
        });
        topSlot3 = new TextSpriteButton(image3, image3, image3, 256, 256,textFont, "", 18);
        topSlot3.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(3);
            }
        });
        topSlot4 = new TextSpriteButton(image4, image4, image4, 256, 256,textFont, "", 18);
        topSlot4.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(4);
            }
        });

        // Slots 5 to 16 exist only as constructor locals, so outside code can reach them only
        // through the table's children.
        TextSpriteButton topSlot5 = new TextSpriteButton(image5, image5, image5, 256, 256,textFont, "", 18);
        topSlot5.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(5);
            }
        });
        TextSpriteButton topSlot6 = new TextSpriteButton(image6, image6, image6, 256, 256,textFont, "", 18);
        topSlot6.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(6);
            }
        });
        TextSpriteButton topSlot7 = new TextSpriteButton(image7, image7, image7, 256, 256,textFont, "", 18);
        topSlot7.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(7);
            }
        });
        TextSpriteButton topSlot8 = new TextSpriteButton(image8, image8, image8, 256, 256,textFont, "", 18);
        topSlot8.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(8);
            }
        });
        TextSpriteButton topSlot9 = new TextSpriteButton(image9, image9, image9, 256, 256,textFont, "", 18);
        topSlot9.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(9);
            }
        });
        TextSpriteButton topSlot10 = new TextSpriteButton(image10, image10, image10, 256, 256,textFont, "", 18);
        topSlot10.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(10);
            }
        });
        TextSpriteButton topSlot11 = new TextSpriteButton(image11, image11, image11, 256, 256,textFont, "", 18);
        topSlot11.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(11);
            }
        });
        TextSpriteButton topSlot12 = new TextSpriteButton(image12, image12, image12, 256, 256,textFont, "", 18);
        topSlot12.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(12);
            }
        });
        TextSpriteButton topSlot13 = new TextSpriteButton(image13, image13, image13, 256, 256,textFont, "", 18);
        topSlot13.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(13);
            }
        });
        TextSpriteButton topSlot14 = new TextSpriteButton(image14, image14, image14, 256, 256,textFont, "", 18);
        topSlot14.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(14);
            }
        });
        TextSpriteButton topSlot15 = new TextSpriteButton(image15, image15, image15, 256, 256,textFont, "", 18);
        topSlot15.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(15);
            }
        });
        TextSpriteButton topSlot16 = new TextSpriteButton(image16, image16, image16, 256, 256,textFont, "", 18);
        topSlot16.addListener(new ClickListener() {
            @Override public void clicked(InputEvent e, float x, float y) {
                app.onSelect(16);
            }
        });

        // With 256-high tiles, the top row at y 316 covers 316 to 572 and the bottom row at y 35
        // covers 35 to 291, leaving a 25-pixel gap between them; the eighth column ends at x 2048,
        // short of the 2676 width.
        topSlot1.setPosition(0,316);
        // addActor attaches the tile outside the table's cell layout, so table layout and the
        // pad(0) above do not move it.
        table.addActor(topSlot1);
        topSlot2.setPosition(256,316);
        table.addActor(topSlot2);
        topSlot3.setPosition(512,316);
        table.addActor(topSlot3);
        topSlot4.setPosition(768,316);
        table.addActor(topSlot4);
        topSlot5.setPosition(1024,316);
        table.addActor(topSlot5);
        topSlot6.setPosition(1280,316);
        table.addActor(topSlot6);
        topSlot7.setPosition(1536, 316);
        table.addActor(topSlot7);
        topSlot8.setPosition(1792, 316);
        table.addActor(topSlot8);
        // The bottom row computes x as 256 times the column index; tile 12, for example, lands at
        // 256 * 3 = 768, directly under tile 4.
        topSlot9.setPosition(256 * 0f, 35);
        table.addActor(topSlot9);
        topSlot10.setPosition(256 * 1f, 35);
        table.addActor(topSlot10);
        topSlot11.setPosition(256 * 2f, 35);
        table.addActor(topSlot11);
        topSlot12.setPosition(256 * 3f, 35);
        table.addActor(topSlot12);
        topSlot13.setPosition(256 * 4f, 35);
        table.addActor(topSlot13);
        topSlot14.setPosition(256 * 5f, 35);
        table.addActor(topSlot14);
        topSlot15.setPosition(256 * 6f, 35);
        table.addActor(topSlot15);
        topSlot16.setPosition(256 * 7f, 35);
        table.addActor(topSlot16);
        // y 700 puts the banner above the table's 603-pixel height, so it does not cover any tile.
        adBanner.setPosition(0, 700);
        table.addActor(adBanner);
        addActor(table);
    }
}
