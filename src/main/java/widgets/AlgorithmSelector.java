/*
 * Draws a panel that shows one of 32 option images between a background and a frame, with a title
 * and an "ALG n" label, and lets the user step through the options by tapping. The release
 * position picks the direction, setLevel wraps the level and swaps the shown image and label, and
 * sendLevel then passes the new level to the host's engine as a MIDI System Exclusive message. The
 * constructor must set both sprite arrays before layoutSprites runs, and it ends by registering
 * the touch listener.
 */
package widgets;

import app.midi.MidiHost;
import text.TextLayout;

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

public class AlgorithmSelector extends Group {

	public boolean selected = false;

	private final float leftMargin = 36f;
	private final float topMargin = 288f;

	private MidiHost host;
	private float density;
	private float touchScale;

	protected Sprite[] primarySprites;
	protected Sprite[] secondarySprites;

	private int panelWidth;
	private int panelHeight;

	private double minValue;
	private double maxValue;

	private BitmapFont smallFont;
	private BitmapFont titleFont;
	private BitmapFont valueFont;
	private String title;

	private Sprite background;
	private Sprite optionSprite1;
	private Sprite optionSprite2;
	private Sprite optionSprite3;
	private Sprite optionSprite4;
	private Sprite optionSprite5;
	private Sprite optionSprite6;
	private Sprite optionSprite7;
	private Sprite optionSprite8;
	private Sprite optionSprite9;
	private Sprite optionSprite10;
	private Sprite optionSprite11;
	private Sprite optionSprite12;
	private Sprite optionSprite13;
	private Sprite optionSprite14;
	private Sprite optionSprite15;
	private Sprite optionSprite16;
	private Sprite optionSprite17;
	private Sprite optionSprite18;
	private Sprite optionSprite19;
	private Sprite optionSprite20;
	private Sprite optionSprite21;
	private Sprite optionSprite22;
	private Sprite optionSprite23;
	private Sprite optionSprite24;
	private Sprite optionSprite25;
	private Sprite optionSprite26;
	private Sprite optionSprite27;
	private Sprite optionSprite28;
	private Sprite optionSprite29;
	private Sprite optionSprite30;
	private Sprite optionSprite31;
	private Sprite optionSprite32;
	/**
	 * Set by the constructor and by each setLevel; draw paints it between the background and the
	 * frame.
	 */
	private Sprite current;
  private Sprite frame;

	private float titleX;
  private float midX;

	public int level;
	private String label;
	private ClickListener clickListener;

	public AlgorithmSelector(MidiHost host, Texture backgroundTexture, Texture panelBase2Texture, Texture frameTexture, int panelWidth, int panelHeight,
    BitmapFont smallFont, BitmapFont titleFont, BitmapFont valueFont, String title, double minValue, double maxValue,
    Texture tex1, Texture tex2, Texture tex3, Texture tex4, Texture tex5, Texture tex6, Texture tex7, Texture tex8,
    Texture tex9, Texture tex10, Texture tex11, Texture tex12, Texture tex13, Texture tex14, Texture tex15, Texture tex16,
    Texture tex17, Texture tex18, Texture tex19, Texture tex20, Texture tex21, Texture tex22, Texture tex23, Texture tex24,
    Texture tex25, Texture tex26, Texture tex27, Texture tex28, Texture tex29, Texture tex30, Texture tex31, Texture tex32
  ) {
		this.host = host;
		this.density = Gdx.graphics.getDensity();
		// Scales touch x so that 62.5 × density pixels maps to 0.5, the rounding point used by
		// touchToLevel.
		this.touchScale = 0.008f / density;
		this.panelWidth = panelWidth;
		this.panelHeight = panelHeight;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.smallFont = smallFont;
		this.titleFont = titleFont;
		this.valueFont = valueFont;
		this.title = title;

		background = new Sprite(backgroundTexture, 0, 0, panelWidth, panelHeight);
		optionSprite1 = new Sprite(tex1, 0, 0, panelWidth, 390);
		optionSprite2 = new Sprite(tex2, 0, 0, panelWidth, 390);
		optionSprite3 = new Sprite(tex3, 0, 0, panelWidth, 390);
		optionSprite4 = new Sprite(tex4, 0, 0, panelWidth, 390);
    optionSprite5 = new Sprite(tex5, 0, 0, panelWidth, 390);
    optionSprite6 = new Sprite(tex6, 0, 0, panelWidth, 390);
    optionSprite7 = new Sprite(tex7, 0, 0, panelWidth, 390);
    optionSprite8 = new Sprite(tex8, 0, 0, panelWidth, 390);
    optionSprite9 = new Sprite(tex9, 0, 0, panelWidth, 390);
    optionSprite10 = new Sprite(tex10, 0, 0, panelWidth, 390);
    optionSprite11 = new Sprite(tex11, 0, 0, panelWidth, 390);
    optionSprite12 = new Sprite(tex12, 0, 0, panelWidth, 390);
    optionSprite13 = new Sprite(tex13, 0, 0, panelWidth, 390);
    optionSprite14 = new Sprite(tex14, 0, 0, panelWidth, 390);
    optionSprite15 = new Sprite(tex15, 0, 0, panelWidth, 390);
    optionSprite16 = new Sprite(tex16, 0, 0, panelWidth, 390);
    optionSprite17 = new Sprite(tex17, 0, 0, panelWidth, 390);
    optionSprite18 = new Sprite(tex18, 0, 0, panelWidth, 390);
    optionSprite19 = new Sprite(tex19, 0, 0, panelWidth, 390);
    optionSprite20 = new Sprite(tex20, 0, 0, panelWidth, 390);
    optionSprite21 = new Sprite(tex21, 0, 0, panelWidth, 390);
    optionSprite22 = new Sprite(tex22, 0, 0, panelWidth, 390);
    optionSprite23 = new Sprite(tex23, 0, 0, panelWidth, 390);
    optionSprite24 = new Sprite(tex24, 0, 0, panelWidth, 390);
    optionSprite25 = new Sprite(tex25, 0, 0, panelWidth, 390);
    optionSprite26 = new Sprite(tex26, 0, 0, panelWidth, 390);
    optionSprite27 = new Sprite(tex27, 0, 0, panelWidth, 390);
    optionSprite28 = new Sprite(tex28, 0, 0, panelWidth, 390);
    optionSprite29 = new Sprite(tex29, 0, 0, panelWidth, 390);
    optionSprite30 = new Sprite(tex30, 0, 0, panelWidth, 390);
    optionSprite31 = new Sprite(tex31, 0, 0, panelWidth, 390);
    optionSprite32 = new Sprite(tex32, 0, 0, panelWidth, 390);
    current = optionSprite1;
		// Only the first option sprite is placed here; setLevel places each later choice the same
		// way.
		current.setY(panelHeight * 0.15f);
    frame = new Sprite(frameTexture, 0, 0, panelWidth, panelHeight);
		level = 1;
		label = "ALG " + level;
		// Both arrays must be set before layoutSprites, which reads them; each holds a copy taken
		// now, so later changes to current do not reach it.
		setPrimarySprites(background);
		setSecondarySprites(current);
		layoutSprites(new Rectangle(0, 0, panelWidth, panelHeight));

    // Assumes 18 px per character; e.g. a 300 px panel and a 9-character title give (300 - 162) /
    // 2 = 69.
    titleX = TextLayout.centerOffset(panelWidth, title, 18);
    midX = panelWidth * 0.47f;

    initialize();
	}

  private int touchToLevel(float x, float y) {
    // Clamps the scaled x to 0..1 and rounds, so only 0 or 1 come back; at density 1, x = 62 gives
    // 0.496 → 0 and x = 63 gives 0.504 → 1. The y value is ignored.
    int value = Math.round(Math.max(Math.min(touchScale * x, 1), 0));
    return value;
  }

	private void sendLevel(int level) {
		// The first and last bytes frame a MIDI System Exclusive message; the level, always 1 to
		// 32 after setLevel, fits a 7-bit data byte.
		byte[] sysex = {
			(byte) (Integer.parseInt("F0", 16) & 0xFF),
			(byte) (Integer.parseInt("43", 16) & 0xFF),
			(byte) (Integer.parseInt("10", 16) & 0xFF),
			(byte) (Integer.parseInt("01", 16) & 0xFF),
			6, // parameter number
			(byte) level, // parameter value
			(byte) (Integer.parseInt("F7", 16) & 0xff)
		};
		host.getEngine().sendSysex(sysex);
	}

	@Override
  public void draw(Batch batch, float parentAlpha) {
    if (isTransform()) {
      applyTransform(batch, computeTransform());
    }

    // Later draws cover earlier ones, so the frame sits over the option image and the text over
    // both.
    background.draw(batch);
    current.draw(batch);
    frame.draw(batch);
    titleFont.draw(batch, title, titleX, panelHeight * 0.98f);
    valueFont.draw(batch, label, panelWidth * 0.1f, (panelHeight * 0.86f));

    // Restores the batch's previous transform so later actors are not drawn with this group's
    // transform.
    if (isTransform()) {
      resetTransform(batch);
    }
  }

	protected void initialize() {
		setTouchable(Touchable.enabled);
		addListener(clickListener = new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float tx, float ty, int pointer, int button) {
				Gdx.input.vibrate(40);
				// Returning true claims the touch so this listener also receives touchUp.
				return true;
			}
			// Overridden with an empty body so dragging changes nothing.
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Release position alone decides the direction: 1 steps forward, 0 steps back.
        if (touchToLevel(x, y) == 1) {
          setLevel(level + 1);
        } else {
          setLevel(level - 1);
        }
				// Sent after setLevel so the wrapped value, not level ± 1, goes out.
				sendLevel(level);
			}
		});
	}

	public void setLevel(int value) {
		// Out-of-range values wrap to the other end rather than by modulo: 0 or -5 become 32, and
		// 33 or 40 become 1.
		if (value < 1) {
			value = 32;
		}
		if (value > 32) {
			value = 1;
		}
		level = value;
		switch (level) {
			case 1: current = optionSprite1; break;
			case 2: current = optionSprite2; break;
			case 3: current = optionSprite3; break;
			case 4: current = optionSprite4; break;
      case 5: current = optionSprite5; break;
      case 6: current = optionSprite6; break;
      case 7: current = optionSprite7; break;
      case 8: current = optionSprite8; break;
      case 9: current = optionSprite9; break;
      case 10: current = optionSprite10; break;
      case 11: current = optionSprite11; break;
      case 12: current = optionSprite12; break;
      case 13: current = optionSprite13; break;
      case 14: current = optionSprite14; break;
      case 15: current = optionSprite15; break;
      case 16: current = optionSprite16; break;
      case 17: current = optionSprite17; break;
      case 18: current = optionSprite18; break;
      case 19: current = optionSprite19; break;
      case 20: current = optionSprite20; break;
      case 21: current = optionSprite21; break;
      case 22: current = optionSprite22; break;
      case 23: current = optionSprite23; break;
      case 24: current = optionSprite24; break;
      case 25: current = optionSprite25; break;
      case 26: current = optionSprite26; break;
      case 27: current = optionSprite27; break;
      case 28: current = optionSprite28; break;
      case 29: current = optionSprite29; break;
      case 30: current = optionSprite30; break;
      case 31: current = optionSprite31; break;
      case 32: current = optionSprite32; break;
		}
    // Each option sprite starts at y 0, so the chosen one is moved to 15% of the panel height
    // every time.
    current.setY(panelHeight * 0.15f);
    // setLevel does not send the message, so callers other than touchUp update the display without
    // notifying the engine.
    label = "ALG " + level;
	}

	public void layoutSprites(final Rectangle... bounds) {
		// Merges the first primarySprites.length rectangles, so bounds must have at least that
		// many entries; each sprite is then placed relative to the merged origin, e.g. a single
		// (0,0,w,h) puts both copies at 0,0 and sizes the actor to w × h.
		Rectangle enclosingBounds = new Rectangle(bounds[0]);
		for (int i = 0; i < primarySprites.length; ++i) {
			enclosingBounds.merge(bounds[i]);
		}

		for (int i = 0; i < primarySprites.length; ++i) {
			Rectangle childBounds = bounds[i];
			primarySprites[i].setBounds(childBounds.x - enclosingBounds.x, childBounds.y - enclosingBounds.y, childBounds.width,
				childBounds.height);
			secondarySprites[i].setBounds(childBounds.x - enclosingBounds.x, childBounds.y - enclosingBounds.y,
				childBounds.width, childBounds.height);
		}
		setBounds(enclosingBounds.x, enclosingBounds.y, enclosingBounds.width, enclosingBounds.height);
	}

	public void setSecondarySprites(final Sprite... sprites) {
		// Copies each sprite with Sprite's copy constructor and replaces the previous array.
		secondarySprites = new Sprite[sprites.length];
		for (int i = 0; i < sprites.length; ++i) {
			secondarySprites[i] = new Sprite(sprites[i]);
		}
	}

	public void setPrimarySprites(final Sprite... sprites) {
		// Same copying as setSecondarySprites; layoutSprites takes its count from this array.
		primarySprites = new Sprite[sprites.length];
		for (int i = 0; i < sprites.length; ++i) {
			primarySprites[i] = new Sprite(sprites[i]);
		}
	}

}
