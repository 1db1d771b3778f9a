/*
 * Keeps one clamped integer and derives from it both the knob's rotation and the centred value
 * text whenever it changes. A touch listener turns a drag into a new value, measured from the
 * value at touch-down, passes it through setValue and then reports it to the ValueListener. draw
 * layers the ring, the up or down knob, the overlay and the two texts in that order.
 */
package app.slider;

import app.ui.slider.ValueListener;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Rotary knob. A vertical drag turns it: the distance times dragScale is the fraction of the range
 * moved, as SliderView converts its track position. The knob is rotated +135 degrees at the
 * minimum and -135 at the maximum, so it turns clockwise as the value rises.
 */
public class ParamSlider extends Group {

    /**
     * Total rotation from minimum to maximum, split evenly either side of upright.
     */
    private static final float SWEEP = 270f;

    private final float dragScale;
    private final Sprite circle;
    private final Sprite knobUp;
    private final Sprite knobDown;
    private final Sprite over;
    private final int viewWidth;
    private final int viewHeight;
    private final BitmapFont valueFont;
    private final BitmapFont labelFont;
    private final String label;
    private final int minValue;
    private final int maxValue;
    private final float labelX;
    private float valueX;
    private String valueText;
    private int currentValue;
    private int dragStartValue;
    private float dragStartY;
    private boolean dragging;
    private ValueListener listener;

    public ParamSlider(float dragScale, Texture circleTexture, Texture upTexture, Texture downTexture,
                       Texture overTexture, int width, int height, BitmapFont valueFont, BitmapFont labelFont,
                       String label, int minValue, int maxValue, int tag) {
        this.dragScale = dragScale;
        this.viewWidth = width;
        this.viewHeight = height;
        this.valueFont = valueFont;
        this.labelFont = labelFont;
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;

        circle = new Sprite(circleTexture, 0, 0, width, height);
        knobUp = new Sprite(upTexture, 0, 0, width, height);
        knobDown = new Sprite(downTexture, 0, 0, width, height);
        over = new Sprite(overTexture, 0, 0, width, height);
        // Rotation turns about the sprite's centre, so the knob spins in place.
        knobUp.setOriginCenter();
        knobDown.setOriginCenter();

        setSize(width, height);
        // With width 100, "GAIN" at 13 per character sits at x (100 - 52) / 2 = 24.
        labelX = measureTextX(label, 13);
        // Runs before initialize so valueText and valueX exist before the first draw, and the knob
        // starts at minValue.
        setValue(minValue);
        initialize();
    }

    /**
     * Same rough centring as SliderView: every character counts as pointSize wide.
     */
    private float measureTextX(String text, int pointSize) {
        return (viewWidth - text.length() * pointSize) / 2f;
    }

    /**
     * Moves the knob to value, clamped to the range, without telling the listener.
     */
    public void setValue(int value) {
        currentValue = MathUtils.clamp(value, minValue, maxValue);
        // Equal bounds would divide by zero, so the fraction is 0 and the knob stays at the
        // minimum angle.
        float fraction = maxValue == minValue ? 0 : (currentValue - minValue) / (float) (maxValue - minValue);
        // With a range of 0 to 100: value 0 gives 135 degrees, 50 gives 0 and 100 gives -135.
        float angle = SWEEP / 2 - fraction * SWEEP;
        knobUp.setRotation(angle);
        knobDown.setRotation(angle);
        valueText = String.valueOf(currentValue);
        valueX = measureTextX(valueText, 22);
    }

    public int getValue() {
        return currentValue;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());

        circle.draw(batch);
        // The pressed knob shows for the whole drag, from touchDown to touchUp.
        if (dragging) {
            knobDown.draw(batch);
        } else {
            knobUp.draw(batch);
        }
        over.draw(batch);
        labelFont.draw(batch, label, labelX, viewHeight * 0.98f);
        valueFont.draw(batch, valueText, valueX, viewHeight * 0.1f);

        if (isTransform()) resetTransform(batch);
    }

    protected void initialize() {
        setTouchable(Touchable.enabled);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dragging = true;
                // The drag is measured from where it began, not from the previous event, so
                // rounding does not build up.
                dragStartY = y;
                dragStartValue = currentValue;
                // Returning true keeps this actor receiving the drag and release of this touch.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Stage y grows upward, so dragging up raises the value: with dragScale 0.005 and
                // a range of 0 to 127, a 40-unit rise moves 40 * 0.005 * 127 = 25.4, rounded to
                // 25.
                double moved = (y - dragStartY) * dragScale * (maxValue - minValue);
                int value = MathUtils.clamp((int) Math.round(dragStartValue + moved), minValue, maxValue);
                // The listener hears only real changes; setValue itself never notifies it.
                if (value != currentValue) {
                    setValue(value);
                    if (listener != null) {
                        listener.onValueChanged(value);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The value stays where the drag left it.
                dragging = false;
            }
        });
    }
}
