package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.TimeUtils;

public class TextTicker extends Group {

  private int width;
  private int height;
  private int originX;
  private int originY;
  private Texture texture;
  private Texture highlightTexture;
  private Texture flashTexture;
  private BitmapFont font;
  private Sprite baseSprite;
  private Sprite highlightSprite;
  private Sprite flashSprite;
  private String fullText;
  private String visibleText;
  private int scrollIndex;
  private int frameCounter;
  private static int PAUSE_FRAMES = 22;
  private int pauseCounter;
  private static int WINDOW_CHARS = 13;
  private boolean highlighted;
  protected Sprite[] frames;
  private boolean flashing;

  long flashStart;
  
  public TextTicker(Texture base, Texture highlight, Texture flash,
      BitmapFont font,
      int regionX, int regionY, int width, int height) {
    this.texture = base;
    this.highlightTexture = highlight;
    this.flashTexture = flash;
    this.font = font;
    this.originX = regionX;
    this.originY = regionY;
    this.width = width;
    this.height = height;

    setSize(width, height);

    // All three sprites cut the same region from their textures, so they overlap exactly.
    baseSprite = new Sprite(texture, regionX, regionY, width, height);
    highlightSprite = new Sprite(highlightTexture, regionX, regionY, width, height);
    flashSprite = new Sprite(flashTexture, regionX, regionY, width, height);

    this.setFrames(baseSprite);

    this.scrollIndex = 0;
    this.frameCounter = 0;
    this.pauseCounter = 0;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {

    if (isTransform()) {
      // Apply the Ticker origin and transforms
      applyTransform(batch, computeTransform());
    }

    // render background
    for (Sprite sprite : frames)
      sprite.draw(batch);

    // render selection
    if (highlighted) {
      highlightSprite.draw(batch);
    }

    if (flashing) {
      // render flash
      flashSprite.draw(batch);
      // The flash clears itself on the first draw more than 1,000,000 ns (1 ms) after
      // setFlashing(true). It is cleared only while drawing.
      if (TimeUtils.timeSinceNanos(flashStart) > 1000000L) {
        flashing = false;
      }
    }

    if (visibleText != null) {
      // Drawn at a fixed x of 20 and at 12% of the height.
      this.font.draw(batch, visibleText, 20,
          height * 0.12f);
    }

    if (isTransform()) {
      // Undo any translation so that any future rendered content will work
      resetTransform(batch);
    }

  }

  public void refresh(boolean hasFocus) {
    advanceScroll();
  }

  public void setFlashing(boolean flashing) {
    this.flashing = flashing;
    if (flashing) {
      this.flashStart = TimeUtils.nanoTime();
    }
  }
  
  /**
   * Text that fits the window shows at once. Longer text does not change the view or scrollIndex
   * until the next scroll step.
   */
  public void setText(String text) {
    this.fullText = text;

    // show short text, or clear view
    if (text.length() <= WINDOW_CHARS)
      visibleText = text;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public void setFrames(Sprite... items) {
    frames = new Sprite[items.length];

    for (int i = 0; i < items.length; i++) {
      frames[i] = new Sprite(items[i]);
    }
  }

  /**
   * Expects one call per frame. Scrolling moves only on every 16th call (0, 16, 32 and so on).
   */
  public void advanceScroll() {
    
    // advance index
    if (frameCounter % 16 == 0) {
      // Text of 13 characters or fewer is never written to visibleText here.
      if (fullText != null && fullText.length() > WINDOW_CHARS) {
        // Wraps once the window end passes the text end. With 20 characters, scrollIndex 7
        // shows the last window and 8 restarts at 0.
        if (scrollIndex + WINDOW_CHARS > fullText.length()) {
          scrollIndex = 0;
        }

        // restart from the beginning
        if (scrollIndex == 0) {
          // After a restart, the first window stays for 22 more scroll steps (22 × 16 calls).
          // After that, each step moves by one character.
          pauseCounter = 0;
          visibleText = fullText.substring(scrollIndex, scrollIndex + WINDOW_CHARS);
          scrollIndex++;
        }

        if (++pauseCounter > PAUSE_FRAMES) {
          visibleText = fullText.substring(scrollIndex, scrollIndex + WINDOW_CHARS);
          scrollIndex++;
        }
      }
    }
    frameCounter++;
  }
}
