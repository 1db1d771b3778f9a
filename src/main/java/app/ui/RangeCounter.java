/*
 * Displays an integer with a label over a background and a cover, keeping changes within a fixed
 * range. setValue clamps its input into minValue to maxValue, rebuilds the text and recenters it.
 * The constructor shows its starting value unclamped. Drawing paints the background, then the
 * cover, then the label near the top and the value at mid-height.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import text.TextLayout;

public class RangeCounter extends Group {

  private int width;
  private int height;
  private BitmapFont valueFont;
  private BitmapFont labelFont;
  private String label;
  private Sprite backSprite;
  private Sprite frontSprite;
  private float labelX;
  private float valueX;

  private String valueText;
  
  private int value;
  private int minValue;
  private int maxValue;

  public boolean enabled = false;

  protected Sprite[] frames;

  protected Sprite[] shadows;

  public RangeCounter(Texture back, Texture front,
      int w, int h, BitmapFont valueFont, BitmapFont labelFont, String label, int value, int minVal, int maxVal) {
    this.width = w;
    this.height = h;
    
    this.minValue = minVal;
    this.maxValue = maxVal;
    
    this.valueFont = valueFont;
    this.labelFont = labelFont;

    // Appending an empty string turns a null label into the text null, so this field is never
    // null.
    this.label = label + "";

    backSprite = new Sprite(back, 0, 0, w, h);

    frontSprite = new Sprite(front, 0, 0, w, h);
    // The initial value bypasses the clamp in setValue.
    this.value = value;
    this.valueText = "" + this.value;
    
    setFrameSprites(backSprite);
    setShadowSprites(frontSprite);
    // setFrameSprites and setShadowSprites run first because layoutFrames indexes both arrays.
    layoutFrames(new Rectangle(0, 0, w, h));
    
    this.labelX = TextLayout.centerOffset(w, label, 16);
    // Offsets are computed once here, and setValue refreshes only valueX since the label never
    // changes.
    this.valueX = TextLayout.centerOffset(w, valueText, 36);
  }

  public void draw(Batch batch, float parentAlpha) {
    if (isTransform()) {
      applyTransform(batch, computeTransform());
    }

    // draw background
    backSprite.draw(batch);

    // draw cover
    frontSprite.draw(batch);
    
    // draw label
    if (label != null && valueText != null) {
      // The label sits at 98% of the height and the value at half height.
      labelFont.draw(batch, label, labelX, height * 0.98f);
      valueFont.draw(batch, valueText, valueX, height * 0.5f);
    }
    if (isTransform()) {
      resetTransform(batch);
    }
  }

  /**
   * Places frames and shadows relative to the merged area's lower-left corner and gives the group
   * the area's bounds. Fewer rectangles than frames throws.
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
   * Copies each sprite, so the frames keep their own bounds.
   */
  public void setFrameSprites(Sprite... nineFrames) {
    frames = new Sprite[nineFrames.length];

    for (int i = 0; i < nineFrames.length; i++) {
      frames[i] = new Sprite(nineFrames[i]);
    }
  }

  /**
   * With a minimum of 1 and a maximum of 10, 15 becomes 10, -3 becomes 1 and 7 stays 7.
   */
  public void setValue(int value) {
    // clamp into [minValue, maxValue]
    if (value >= minValue) {
      if (value <= maxValue) {
        this.value = value;
      } else {
        this.value = maxValue;
      }
    } else {
      this.value = minValue;
    }
    this.valueText = "" + this.value;
    // Recentered because the new text can have a different number of digits.
    this.valueX = TextLayout.centerOffset(width, this.valueText, 36);
  }
}
