/*
 * Draws a tappable level selector as a scene2d Group: a background, one of six level sprites, a
 * cover and a centered title, painted in that order. Each release of a touch raises the level by
 * one through setLevel, whose updateSprite wraps the level and picks its sprite. The listener then
 * receives the level after wrapping. Hit testing checks the group's bounds first and then the
 * frame rectangles built by setFrameSprites and layoutFrames.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import text.TextLayout;

public class LevelButton extends Group {

  private int width;
  private int height;
  private BitmapFont titleFont;
  private BitmapFont valueFont;
  private String title;
  private Sprite backSprite;
  private Sprite frontSprite;
  /**
   * Starts at 0 whatever minLevel is. setLevel turns values above maxLevel into minLevel and
   * values below minLevel into maxLevel.
   */
  private int level;

  // one sprite per level
  private Sprite lowSprite;
  private Sprite midSprite;
  private Sprite highSprite;
  private Sprite topSprite;
  private Sprite maxSprite;
  private Sprite extraSprite;
  /**
   * The level sprite drawn between the background and the cover. It stays unchanged when the level
   * is outside 0 to 5.
   */
  private Sprite currentSprite;

  /**
   * Copies of the background sprite whose rectangles containsPoint uses as the touch area.
   */
  protected Sprite[] frames;

  protected Sprite[] shadows;

  public boolean enabled = false;
  private float titleX;
  private int maxLevel;
  private ClickListener clickListener;
  private int minLevel;
  /**
   * Null until setListener is called, and touchUp skips notification while it is null.
   */
  private ValueListener listener;

  public LevelButton(Texture back, Texture front,
      Texture bars, Texture bars2, Texture bars3, Texture bars4,
      Texture bars5, Texture bars6,
      int w, int h, BitmapFont titleFont, BitmapFont valueFont, String label, int minVal, int maxVal) {
    this.width = w;
    this.height = h;

    this.minLevel = minVal;
    this.maxLevel = maxVal;

    this.titleFont = titleFont;
    this.valueFont = valueFont;

    this.title = label;

    backSprite = new Sprite(back, 0, 0, w, h);

    frontSprite = new Sprite(front, 0, 0, w, h);

    // Level sprites are cut as fixed 256 by 256 regions from the corner of each texture,
    // independent of w and h.
    lowSprite = new Sprite(bars, 0, 0, 256, 256);
    midSprite = new Sprite(bars2, 0, 0, 256, 256);
    highSprite = new Sprite(bars3, 0, 0, 256, 256);
    topSprite = new Sprite(bars4, 0, 0, 256, 256);
    maxSprite = new Sprite(bars5, 0, 0, 256, 256);
    extraSprite = new Sprite(bars6, 0, 0, 256, 256);

    this.level = 0;
    this.currentSprite = lowSprite;

    // Frames and shadows must exist before layoutFrames, which indexes both arrays.
    setFrameSprites(backSprite);
    setShadowSprites(frontSprite);
    // One rectangle at the origin, so the group and its frame both get the bounds 0, 0, w, h.
    layoutFrames(new Rectangle(0, 0, w, h));

    titleX = TextLayout.centerOffset(w, label, 18);

    this.listener = null;
    initialize();
  }

  /**
   * Wraps an out-of-range level, then chooses the sprite. With minLevel 0 and maxLevel 3, a tap at
   * level 3 calls setLevel(4); 4 exceeds 3, so the level becomes 0 and lowSprite is shown.
   */
  private void updateSprite(int levels) {
    if (levels > maxLevel) {
      this.level = minLevel;
    }

    if (levels < minLevel) {
      this.level = maxLevel;
    }

    switch (this.level) {

      case 0:
        this.currentSprite = lowSprite;
        break;

      case 1:
        this.currentSprite = midSprite;
        break;

      case 2:
        this.currentSprite = highSprite;
        break;

      case 3:
        this.currentSprite = topSprite;
        break;

      case 4:
        this.currentSprite = maxSprite;
        break;

      case 5:
        this.currentSprite = extraSprite;
        break;
    }
  }

  public void draw(Batch batch, float parentAlpha) {
    // With transform on, the group's position, rotation and scale are applied to the batch for the
    // drawing below and reset at the end.
    if (isTransform()) {
      applyTransform(batch, computeTransform());
    }

    // draw background
    backSprite.draw(batch);

    // draw Level
    currentSprite.draw(batch);

    // draw cover
    frontSprite.draw(batch);

    // draw label
    valueFont.draw(batch, title, titleX,
        height * 0.98f);
    if (isTransform()) {
      resetTransform(batch);
    }
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Group.hit yields this only for a touchable point inside the bounds and not on a child.
    // containsPoint then narrows the hit to the frame rectangles.
    if (super.hit(x, y, touchable) == this) {
      if (containsPoint(x, y))
        return this;
    }
    return null;
  }

  protected void initialize() {

    // set touch target area
    setTouchable(Touchable.enabled);

    // add hover/press listener
    addListener(clickListener = new ClickListener() {

      // interaction
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so this listener receives the matching touchUp.
        return true;
      }

      // dragging is ignored
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
      }

      // selection
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // advance to the next level
        setLevel((getLevel() + 1));
        // notify listener
        if (listener != null)
          listener.onValueChanged(getLevel());
      }
    });

  }

  /**
   * @return true when the point lies within one of the frames
   */
  public boolean containsPoint(float x, float y) {
    // Frame bounds are in the group's local coordinates, the same space in which hit receives its
    // point.
    for (Sprite f : frames) {
      Rectangle r = f.getBoundingRectangle();
      if (r.contains(x, y))
        return true;
    }
    return false;
  }

  public int getLevel() {
    return this.level;
  }

  /**
   * Merges the rectangles into one area, places each frame and shadow relative to the area's
   * corner, then moves the group there. Rectangles (10,10,50,50) and (60,10,50,50) give the area
   * (10,10,100,50) and local positions 0,0 and 50,0. It needs at least as many rectangles as
   * frames.
   */
  public void layoutFrames(Rectangle... nineFrames) {
    Rectangle area = new Rectangle(nineFrames[0]);

    for (int i = 0; i < frames.length; i++)
      area.merge(nineFrames[i]);

    for (int i = 0; i < frames.length; i++) {
      Rectangle r = nineFrames[i];
      frames[i].setBounds(r.x - area.x, r.y - area.y,
          r.width, r.height);
      shadows[i].setBounds(r.x - area.x, r.y - area.y,
          r.width, r.height);
    }

    setBounds(area.x, area.y, area.width, area.height);
  }

  public void setShadowSprites(Sprite... shadowFrames) {
    shadows = new Sprite[shadowFrames.length];
    for (int i = 0; i < shadowFrames.length; i++) {
      shadows[i] = new Sprite(shadowFrames[i]);
    }
  }

  /**
   * Each sprite is copied, so later changes to the passed sprites don't move these frames.
   */
  public void setFrameSprites(Sprite... nineFrames) {
    frames = new Sprite[nineFrames.length];

    for (int i = 0; i < nineFrames.length; i++) {
      frames[i] = new Sprite(nineFrames[i]);
    }
  }

  /**
   * Stores the level first and lets updateSprite wrap it, so getLevel then returns the wrapped
   * value.
   */
  public void setLevel(int i) {
    level = i;
    updateSprite(level);
  }

  public void setListener(ValueListener listener) {
    this.listener = listener;
  }
}
