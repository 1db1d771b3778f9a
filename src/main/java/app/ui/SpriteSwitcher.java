/*
 * Shows one of six same-sized sprites, picked by setState, as a single scene2d Group. States 1 to
 * 6 map to idle, hover, pressed, disabled, active and error. Any other number is stored but leaves
 * the shown sprite unchanged. Only a copy of the idle sprite goes into frames, where it is used to
 * size the group.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SpriteSwitcher extends Group {

  private Sprite idleSprite;
  private Sprite pressedSprite;
  private Sprite disabledSprite;
  private Sprite current;
  private Sprite hoverSprite;

  /**
   * The last value passed to setState, including unmapped ones; 0 before the first call.
   */
  private int state;

  private Sprite activeSprite;

  private Sprite errorSprite;

  protected Sprite[] frames;

  public boolean interactive = false;

  public SpriteSwitcher(Texture idle, Texture hover, Texture pressed,
      Texture disabled, Texture active, Texture error, int w, int h) {
    this.idleSprite = new Sprite(idle, 0, 0, w, h);
    this.hoverSprite = new Sprite(hover, 0, 0, w, h);
    this.pressedSprite = new Sprite(pressed, 0, 0, w, h);
    this.disabledSprite = new Sprite(disabled, 0, 0, w, h);
    this.activeSprite = new Sprite(active, 0, 0, w, h);
    this.errorSprite = new Sprite(error, 0, 0, w, h);
    // Starts on idle, the same sprite as state 1.
    this.current = idleSprite;

    setFrameSprites(current);
    layoutFrames(new Rectangle(0, 0, w, h));
  }

  /**
   * Draws only current; with transform on, it follows the group's position, rotation and scale.
   */
  public void draw(Batch batch, float parentAlpha) {
    if (isTransform()) {
      applyTransform(batch, computeTransform());
    }

    // draw switcher
    current.draw(batch);

    if (isTransform())
      resetTransform(batch);
  }

  public void setState(int state) {

    this.state = state;
    
    // setState(3) shows the pressed sprite, and setState(9) keeps whatever was shown before.
    switch (this.state) {
      case 1:
        current = idleSprite;
        break;
      case 2:
        current = hoverSprite;
        break;
      case 3:
        current = pressedSprite;
        break;
      case 4:
        current = disabledSprite;
        break;
      case 5:
        current = activeSprite;
        break;
      case 6:
        current = errorSprite;
        break;
      default:
        // ignore bad states
        break;
    }

  }

  /**
   * There are no shadows here. Each frame sits relative to the merged area's corner, and the group
   * takes the merged bounds.
   */
  public void layoutFrames(Rectangle... nineFrames) {
    Rectangle area = new Rectangle(nineFrames[0]);

    for (int i = 0; i < frames.length; i++)
      area.merge(nineFrames[i]);

    for (int i = 0; i < frames.length; i++) {
      Rectangle r = nineFrames[i];
      frames[i].setBounds(r.x - area.x, r.y - area.y,
          r.width, r.height);
    }

    setBounds(area.x, area.y, area.width, area.height);
  }

  public void setFrameSprites(Sprite... nineFrames) {
    frames = new Sprite[nineFrames.length];

    for (int i = 0; i < nineFrames.length; i++) {
      frames[i] = new Sprite(nineFrames[i]);
    }
  }
}
