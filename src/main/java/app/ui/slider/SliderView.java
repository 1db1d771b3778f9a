/*
 * libGDX scene2d group that draws a vertical slider: a track sprite, a thumb sprite moved along y,
 * a label and the current integer value. A drag maps the touch y to a fraction, scales it over
 * minValue..maxValue and moves the thumb between trackOffset and trackOffset+trackLength. The
 * listener is told only when the integer value changes and a listener is set. setValue maps the
 * other way without notifying anyone. With autoSnap on, releasing the touch calls setValue(64),
 * clamped to the range, and then notifies.
 */
package app.ui.slider;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SliderView extends Group {

    private final float thumbWidth = 84f;
    protected Sprite[] outlineSprites;
    protected Sprite[] bodySprites;

    /**
     * Thumb y for the minimum value; with trackLength 244, the maximum value sits at y 300.
     */
    private final float trackOffset = 56f;
    private final float trackLength = 244f;
    /**
     * Last value sent to changeListener; it starts at 0, so a first drag that lands on 0 sends
     * nothing.
     */
    private int lastNotifiedValue;
    private int minValue;
    private int maxValue;
    private String label;
    private BitmapFont valueFont;
    private BitmapFont labelFont;
    /**
     * Multiplier that turns touch y into a track fraction in computeValue.
     */
    private float dragScale;
    private ClickListener clickListener;
    private ValueListener changeListener;
    private Sprite thumb;
    private Sprite track;
    private int viewWidth;
    private int viewHeight;
    private boolean autoSnap;
    /**
     * Value returned by getValue; valueText is its decimal text, refreshed by updateValueText.
     */
    private int currentValue;
    private String valueText;
    /**
     * labelX and valueX are left x offsets that roughly centre their text within viewWidth.
     */
    private float labelX;
    private float valueX;
    public boolean selectable = false;

    public SliderView (float dragScale, Texture knobTexture, Texture trackTexture, Texture bodyTexture, int width, int height, BitmapFont valueFont, BitmapFont labelFont, String label, int minValue, int maxValue, boolean autoSnap) {
        this.dragScale = dragScale;
        this.viewWidth = width;
        this.viewHeight = height;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.valueFont = valueFont;
        this.labelFont = labelFont;
        this.label = label;
        this.autoSnap = autoSnap;

        // The thumb region is fixed at 100x43 from the knob texture, while the track region
        // matches the view size.
        this.thumb = new Sprite(knobTexture, 0,0,100, 43);
        this.track = new Sprite(trackTexture, 0,0, width, height);
        this.valueText = "0";

        // The arrays receive copies, so layoutSprites sizes those copies while draw uses thumb and
        // track directly.
        this.setBodySprites(thumb);

        this.setOutlineSprites(track);
        // Must come after both setter calls, because layoutSprites indexes into both arrays; the
        // single rectangle matches the single sprite pair.
        this.layoutSprites(new Rectangle(0,0, width, height));

        // Puts the thumb at the minimum position; valueText still reads 0 until the first update,
        // whatever minValue is.
        thumb.setY(trackOffset);
        // The label is centred using the smaller size 1; valueX is a fixed fraction of the width
        // until updateValueText recentres it.
        labelX = measureTextX(label, 1);
        valueX = width * 0.47f;

        changeListener = null;
        // Registers the touch handling; before this call the view does not react to input.
        this.initialize();
    }

    /**
     * Maps a touch to a fraction clamped to [0, 1]; only y is used. Example: dragScale 0.005 and
     * y 100 give 0.5 - 0.15 = 0.35.
     */
    private double computeValue(float x, float y) {
        double value = 0;

        double trackPos = dragScale * y;
        trackPos -= 0.15;

        value = Math.max(Math.min(trackPos, 1.0), 0.0);
        return value;
    }

    /**
     * Estimates text width as characters times a per-character size (22 for size 0, 13 for size 1,
     * 22 for anything else) and returns the x that centres it in viewWidth. Example: width 200 and
     * text 35 at size 0 give (200 - 44) / 2 = 78; long text can give a negative x.
     */
    private float measureTextX(String text, int size) {
        float result = 0;

        int pointSize = 22;
        switch (size) {
            case 0:
                pointSize = 22;
                break;
            case 1:
                pointSize = 13;
                break;
        }
        int length = text.length();

        float textWidth = length * pointSize;
        result = (viewWidth - textWidth)/2;

        return result;
    }

    private void updateValueText() {
        // Truncates the double to int before formatting, then recentres the text using the larger
        // size 0.
        valueText = String.valueOf((int)this.getValue());
        valueX = measureTextX(valueText, 0);
    }

    /**
     * Merges one rectangle per sprite pair into a bounding box, places each sprite relative to
     * that box's corner, and gives the group the box as its bounds. It needs at least one
     * rectangle, at least as many rectangles as body sprites, and an outline array at least that
     * long; otherwise it throws ArrayIndexOutOfBoundsException.
     */
    public void layoutSprites (Rectangle... bodyBounds) {

        Rectangle bounds = new Rectangle(bodyBounds[0]);
        for (int i = 0; i < bodySprites.length; i++)
            bounds.merge(bodyBounds[i]);
        for (int i = 0; i < bodySprites.length; i++) {
            Rectangle bodyBounds2 = bodyBounds[i];
            bodySprites[i].setBounds(bodyBounds2.x - bounds.x, bodyBounds2.y - bounds.y, bodyBounds2.width, bodyBounds2.height);
            outlineSprites[i].setBounds(bodyBounds2.x - bounds.x, bodyBounds2.y - bounds.y, bodyBounds2.width, bodyBounds2.height);
        }
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Copies each given sprite instead of storing it, replacing any earlier array.
     */
    public void setOutlineSprites (Sprite... shadow) {
        this.outlineSprites = new Sprite[shadow.length];
        for (int i = 0; i < shadow.length; i++) {
            this.outlineSprites[i] = new Sprite(shadow[i]);
        }
    }

    public void setBodySprites (Sprite... body) {
        this.bodySprites = new Sprite[body.length];
        for (int i = 0; i < body.length; i++) {
            this.bodySprites[i] = new Sprite(body[i]);
        }
    }

    /**
     * Clamps to minValue..maxValue, truncates the stored value toward zero, and places the thumb
     * using the unrounded fraction. Example: min 0, max 100 and 25.7 store 25 and put the thumb at
     * 56 + 0.257 x 244 ≈ 118.7. It neither notifies the listener nor changes lastNotifiedValue.
     * When minValue equals maxValue and the value is in range, the fraction is 0/0, giving NaN for
     * the thumb y.
     */
    public void setValue(double newValue) {
       double percentage;
        if (newValue < minValue)  {
            percentage = 0;
            currentValue = minValue;
        } else if (newValue > maxValue) {
            percentage = 1;
            currentValue = maxValue;
        } else {
            currentValue = (int)newValue;
            percentage = (newValue - minValue) / (maxValue - minValue);
        }

        percentage = trackOffset + (percentage * trackLength);

        thumb.setY((float)percentage);
        updateValueText();
    }

    public  void setValueListener(ValueListener listener) {
        changeListener = listener;
    }

    /**
     * Draws the sprites and text in the group's local coordinates, applying the transform only
     * when it is enabled; this override does not draw child actors. The label goes at 98% of
     * viewHeight and the value at 10%.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());

        track.draw(batch);
        thumb.draw(batch);
        // valueText is set from construction on, so in practice whether a label was given decides
        // if any text is drawn.
        if (label != null && valueText != null) {
            labelFont.draw(batch, label, labelX, viewHeight * 0.98f);

            valueFont.draw(batch, valueText, valueX, viewHeight * 0.1f);
        }
        if (isTransform()) resetTransform(batch);

    }

    /**
     * touchDown returns true so that scene2d keeps sending drag and up events for that pointer to
     * this listener.
     */
    protected void initialize () {
        setTouchable(Touchable.enabled);
        addListener(clickListener = new ClickListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchDragged (InputEvent event, float x, float y, int pointer) {

                double value = computeValue(x, y);

                // Scales the fraction over minValue..maxValue, as setValue does, then floors.
                // Example: fraction 0.35, minValue 0 and maxValue 100 give 35.
                double actualValue = minValue + (maxValue - minValue) * value;

                // Floors here while setValue truncates; the two agree for values at or above zero.
                currentValue = (int)Math.floor(actualValue);

                updateValueText();


                // The thumb follows the raw fraction rather than the floored value, so it moves
                // smoothly between integer steps. Example: fraction 0.35 gives 0.35 x 244 + 56 =
                // 141.4.
                float knobY = (float)value * trackLength + trackOffset;

                thumb.setY(knobY);

                //check to see if value changed
                if (lastNotifiedValue != currentValue) {
                    if (changeListener != null) {
                        changeListener.onValueChanged(getValue());
                        lastNotifiedValue = currentValue;
                    }
                }
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                // The snap ignores where the touch ended, and the listener is told even if the
                // clamped value did not change.
                if (autoSnap) {
                    setValue(64);
                    if (changeListener != null) {
                        changeListener.onValueChanged(getValue());
                        lastNotifiedValue = currentValue;
                    }
                }
            }
        });
    }

    /**
     * Returns the integer currentValue widened to double, so the result never has a fractional
     * part.
     */
    public double getValue() {
        return currentValue;
    }
}
