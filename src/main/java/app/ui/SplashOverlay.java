package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Covers the screen with the splash image until it is hidden. It takes the touches meanwhile.
 */
public class SplashOverlay extends Group {

    private final Texture texture;

    public SplashOverlay(Texture texture, int width, int height) {
        this.texture = texture;
        setSize(width, height);
        setTouchable(Touchable.enabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
