package app.panel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * A display that shows one message, wrapped to its width, over the first texture. The frame and
 * glass textures are taken for the caller's layout of three and not drawn.
 */
public class InfoPanel extends Group {

    private final int width;
    private final int height;
    private final BitmapFont font;
    private final Sprite baseSprite;
    private String text = "";

    public InfoPanel(Texture base, Texture frame, Texture glass, int width, int height, BitmapFont font) {
        this.width = width;
        this.height = height;
        this.font = font;
        baseSprite = new Sprite(base, 0, 0, width, height);
        setSize(width, height);
        setTouchable(Touchable.enabled);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        baseSprite.draw(batch);
        font.draw(batch, text, 30, height * 0.6f, width - 60, Align.left, true);
        if (isTransform()) resetTransform(batch);
    }
}
