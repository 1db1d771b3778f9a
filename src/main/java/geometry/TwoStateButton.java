/*
 * Builds a button actor from one region of two textures, showing the up image when idle and the
 * down image while pressed, and forwards a press to the subclass's onActivated. The constructor
 * only stores values; init must be called afterwards to create and add the child group.
 */
package geometry;

import app.button.PressableSpriteGroup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class TwoStateButton extends Group {

	Texture upTexture;
	Texture downTexture;

	int regionX;
	int regionY;

	int regionWidth;
	int regionHeight;

	int halfWidth;
	int thirdWidth;
	int halfHeight;

	boolean flipped;

	public TwoStateButton(Texture upTexture, Texture downTexture,
		int x, int y, int width, int height, boolean mirrorX) {
		this.upTexture = upTexture;
		this.downTexture = downTexture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
		halfWidth = (int) (width * 0.50001f);
		thirdWidth = (int) (width * 0.33333f);
		halfHeight = (int) (height * 0.50001f);
		flipped = mirrorX;
	}

	public abstract void onActivated();

	public void init() {
		Sprite up = new Sprite(upTexture, regionX, regionY, regionWidth, regionHeight);
		Sprite down = new Sprite(downTexture, regionX, regionY, regionWidth, regionHeight);

		PressableSpriteGroup psg = new PressableSpriteGroup() {
			@Override
			public void onPress() {
				TwoStateButton.this.onActivated();
			}
		};
		psg.setIdleSprites(up);
		psg.setPressedSprites(down);
		psg.layoutSprites(new Rectangle(0, 0, regionWidth, regionHeight));
		// Each call adds another child group, so init is meant to run once.
		addActor(psg);
	}

}
