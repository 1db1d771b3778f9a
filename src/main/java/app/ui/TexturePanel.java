package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A plain picture cut from its texture; the second texture shows while it is held down.
 */
public class TexturePanel extends Group {

    private final Sprite upSprite;
    private final Sprite downSprite;
    private final boolean mirrorX;
    public boolean pressed = false;

    public TexturePanel(Texture upTexture, Texture downTexture, int x, int y, int width, int height, boolean mirrorX) {
        upSprite = new Sprite(upTexture, x, y, width, height);
        downSprite = new Sprite(downTexture, x, y, width, height);
        upSprite.setPosition(0, 0);
        downSprite.setPosition(0, 0);
        this.mirrorX = mirrorX;
        setSize(width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        (pressed ? downSprite : upSprite).draw(batch);
        if (isTransform()) resetTransform(batch);
    }
}
