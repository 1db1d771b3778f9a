package app.console;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * Console of the MIDI settings: the last message, wrapped, in the text font over the second texture
 * while the status is 0 and over the first once it is set to 1 (the device cannot use MIDI
 * controllers). The third texture and the title font are taken but not drawn.
 */
public class ConsolePanel extends Group {

    private final int width;
    private final int height;
    private final BitmapFont textFont;
    private final Sprite errorSprite;
    private final Sprite okSprite;
    private String message = "";
    private int status;

    public ConsolePanel(Texture errorTexture, Texture okTexture, Texture backTexture, int width, int height,
                        BitmapFont titleFont, BitmapFont textFont) {
        this.width = width;
        this.height = height;
        this.textFont = textFont;
        errorSprite = new Sprite(errorTexture, 0, 0, width, height);
        okSprite = new Sprite(okTexture, 0, 0, width, height);
        setSize(width, height);
    }

    public void showMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        (status == 1 ? errorSprite : okSprite).draw(batch);
        textFont.draw(batch, message, 10, height - 10, width - 20, Align.left, true);
        if (isTransform()) resetTransform(batch);
    }
}
