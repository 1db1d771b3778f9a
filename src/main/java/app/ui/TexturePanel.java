package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A plain picture: the region (x, y, width, height) of the first texture. It takes the arguments of
 * TwoStateButton; the second texture and mirrorX are not shown.
 */
public class TexturePanel extends Group {

    private final Sprite sprite;

    public TexturePanel(Texture texture, Texture secondTexture, int x, int y, int width, int height, boolean mirrorX) {
        sprite = new Sprite(texture, x, y, width, height);
        sprite.setPosition(0, 0);
        setSize(width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        sprite.draw(batch);
        if (isTransform()) resetTransform(batch);
    }
}
