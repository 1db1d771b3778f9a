/*
 * Shows a label and a number derived from an exponent and a slider step, on either a logarithmic
 * or a linear scale. Each setter stores its input and calls updateText, which recomputes the
 * value, formats it and recenters it. setLogScale re-applies the last step, so the position is
 * rescaled for the new mode. Until a setter runs, the text reads 1.0.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import text.TextLayout;

public class PriceDisplay extends Group {

  private int width;
  private int height;
  private BitmapFont titleFont;
  private BitmapFont valueFont;
  private String label;
  private Sprite backSprite;
  private Sprite frontSprite;
  /**
   * The step as passed to setStep, kept so setLogScale can rescale it; 0 before any call.
   */
  private int rawStep;

  // current value
  private double value;

  /**
   * Read only in log mode, where just its low two bits count.
   */
  private int exponent;

  private String text;

  protected Sprite[] frames;

  protected Sprite[] shadows;

  public boolean enabled = false;
  private float labelX;
  private float textX;
  private boolean logScale;
  /**
   * Log mode holds the raw step, and linear mode holds the step divided by 100.
   */
  private double sliderPosition;
  /**
   * The linear base: the exponent itself, or 0.5 when the exponent is 0.
   */
  private double baseValue;
  private int offset;

  /**
   * Read from Gdx.graphics while the object is built, so construction needs a running libGDX
   * application.
   */
  private float density = Gdx.graphics.getDensity();

  private float scaleUnit = (0.008F / density);

  public PriceDisplay(Texture back, Texture front,
      int w, int h, BitmapFont titleFont, BitmapFont valueFont, String label, double minValue,
      double maxValue) {
    this.width = w;
    this.height = h;
    this.titleFont = titleFont;
    this.valueFont = valueFont;

    this.label = label;

    backSprite = new Sprite(back, 0, 0, w, h);
    frontSprite = new Sprite(front, 0, 0, w, h);
    
    setFrameSprites(backSprite);
    setShadowSprites(frontSprite);
    layoutFrames(new Rectangle(0, 0, w, h));
    
    text = "1.0";
    labelX = TextLayout.centerOffset(w, label, 16);
    textX = TextLayout.centerOffset(w, text, 24);
  }

  /**
   * String.format uses the default locale, so the decimal mark follows it.
   */
  private void updateText() {
    // Log mode: exponent 1 and step 100 give 10 × 10 = 100.00. Because only the low two bits are
    // used, exponent 4 behaves like 0.
    if (logScale) {
      // 10^(exponent & 3) scaled by 10^(sliderPosition / 100); 2.302585092994046 is ln(10)
      value = Math.pow(10, exponent & 3) * Math.exp(sliderPosition / 100 * 2.302585092994046);
    } else {
      // Linear mode multiplies the base by 1 plus the position. Exponent 2 with step 50 gives 2 +
      // 0.5 × 2 = 3.00, and exponent 0 with step 0 gives 0.50.
      value = baseValue + sliderPosition * baseValue;
    }
    // two decimal places
    text = String.format("%.2f", value);
    // Recentered because the formatted text can change length.
    textX = TextLayout.centerOffset(width, text, 24);
  }

  /**
   * The label is drawn in valueFont at 98% of the height and the number in titleFont at half
   * height, both over the cover.
   */
  public void draw(Batch batch, float parentAlpha) {
    if (isTransform()) {
      applyTransform(batch, computeTransform());
    }

    // draw background
    backSprite.draw(batch);

    // draw cover
    frontSprite.draw(batch);
    
    // draw label
    valueFont.draw(batch, label, labelX,
        height * 0.98f);
    
    // draw value
    titleFont.draw(batch, this.text,
        textX, height * 0.5f);
    if (isTransform()) {
      resetTransform(batch);
    }
  }

  public void setExponent(int value) {
    this.exponent = value;
    // A negative exponent such as -1 gives a negative linear base and acts as 3 in log mode after
    // masking.
    this.baseValue = (value == 0) ? 0.5 : (double)value;
    updateText();
  }

  public void setOffset(int value) {
    this.offset = value;
    updateText();
  }

  public void setStep(int step) {
    this.rawStep = step;
    // Step 50 becomes 50 in log mode and 0.5 in linear mode.
    sliderPosition = logScale ? step : ((double)step * 1e-2d);
    updateText();
  }

  public void setLogScale(boolean value) {
    this.logScale = value;
    // The last step is scaled again for the new mode.
    setStep(rawStep);
  }

  /**
   * Frames and shadows are offset from the merged area's corner, and there must be as many
   * rectangles as frames.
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

  public void setFrameSprites(Sprite... nineFrames) {
    frames = new Sprite[nineFrames.length];

    for (int i = 0; i < nineFrames.length; i++) {
      frames[i] = new Sprite(nineFrames[i]);
    }
  }
}
