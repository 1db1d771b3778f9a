/*
 * Builds the effects panel: a background table holding delay and reverb on/off toggles, a set of
 * 0–100 sliders and two 0–127 sliders, each wired to send a MIDI control change through the
 * synth's engine whenever the user changes it. Every listener funnels through sendParam with
 * channel 1 and its own controller number, so the UI never reads state back from the engine. The
 * constructor sets each control's starting value before attaching its listener, then places every
 * control at fixed coordinates on the table. Finally the table is added as this group's child.
 */
package app.envelope;

import app.button.ToggleButton;
import app.midi.MidiHost;
import app.slider.ParamSlider;
import app.ui.slider.ValueListener;
import app.ui.RangeCounter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class EffectPanel extends Group {
    private MidiHost synth;
    private float scale;
    
    /**
     * Single background table that owns every control; children are placed by absolute setPosition
     * calls rather than table cells, and the table is added to this group at the end of the
     * constructor.
     */
    private Table panel;

    public ToggleButton delayToggle;
    public ParamSlider delayMixSlider;
    public RangeCounter delayTimeMsSlider;
    public ParamSlider delayTimeSlider;
    public ParamSlider feedbackSlider;
    public ToggleButton reverbToggle;
    public ParamSlider reverbMixSlider;
    public ParamSlider sizeSlider;
    public ParamSlider densitySlider;
    public ParamSlider decaySlider;
    public ParamSlider dampingSlider;
    public ParamSlider volumeSlider;
    public ParamSlider breathControlSlider;

    public EffectPanel(MidiHost synth, float scale, Texture sliderFrameTex, Texture sliderFillTex, Texture sliderKnobTex, Texture sliderShadowTex, Texture toggleIdleTex, Texture togglePressedTex, Texture panelTex, Texture counterTex, Texture counterShadowTex, BitmapFont valueFont, BitmapFont nameFont, BitmapFont digitalFont) {
        this.synth = synth;
        this.scale = scale;
        panel = new Table();
        panel.setTouchable(Touchable.enabled);
        panel.setBackground(new TextureRegionDrawable(new TextureRegion(panelTex)));
        // All control positions below are in this 2676 by 603 coordinate space, two rows of
        // 256-unit-wide widgets.
        panel.setBounds(0,0,2676,603);
        panel.pad(0);

        this.delayToggle = new ToggleButton(synth, toggleIdleTex, togglePressedTex, sliderShadowTex, 256, 256, nameFont, "DELAY");
        // Both toggles start pressed; no message is sent for this initial state, so it only
        // matches the engine if the engine starts with the effect on.
        delayToggle.setPressed(true);
        delayToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pressed state is read when the click arrives and mapped to the two extremes,
                // 127 for pressed and 0 otherwise, on controller 111.
                sendParam(1, 111, delayToggle.isPressed() ? 127 : 0);
            }
        });
        this.delayMixSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "DELAY MIX", 0, 100, 0);
        // setValue is called before setListener, so this starting value can't reach the listener
        // and isn't sent to the engine; the same holds for every slider in this panel.
        delayMixSlider.setValue(15);
        delayMixSlider.setListener(new ValueListener() {
            // The double is truncated toward zero before sending, e.g. 15.8 goes out as 15.
            @Override public void onValueChanged(double v) {sendParam(1, 92, (int)v);};
        });
        // The millisecond counter has no listener of its own and is only driven from
        // delayTimeSlider; its 330 start mirrors the slider's 33 times 10, set by hand because
        // that slider's listener isn't attached yet.
        this.delayTimeMsSlider = new RangeCounter(counterTex, counterShadowTex, 256, 256, digitalFont, nameFont, "TIME MS", 1, 0, 1000);
        delayTimeMsSlider.setValue(330);
        this.delayTimeSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "DELAY TIME", 0, 100, 0);
        delayTimeSlider.setValue(33);
        delayTimeSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {
                sendParam(1, 112, (int)v);
                // The cast binds before the multiply, so a slider value of 33.7 becomes 33 and
                // then 330; the slider's 0–100 range maps onto the counter's 0–1000 range in steps
                // of 10.
                delayTimeMsSlider.setValue((int)v*10);
            }
        });
        this.feedbackSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "FEEDBACK", 0, 100, 0);
        feedbackSlider.setValue(20);
        feedbackSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 113, (int)v);};
        });
        this.reverbToggle = new ToggleButton(synth, toggleIdleTex, togglePressedTex, sliderShadowTex, 256, 256, nameFont, "REVERB");
        reverbToggle.setPressed(true);
        reverbToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendParam(1, 102, reverbToggle.isPressed() ? 127 : 0);
            }
        });
        this.reverbMixSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "REVERB MIX", 0, 100, 0);
        reverbMixSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 91, (int)v);};
        });
        this.sizeSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "SIZE", 0, 100, 0);
        sizeSlider.setValue(50);
        sizeSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 103, (int)v);};
        });
        this.densitySlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "DENSITY", 0, 100, 0);
        densitySlider.setValue(45);
        densitySlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 106, (int)v);};
        });
        this.decaySlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "DECAY", 0, 100, 0);
        decaySlider.setValue(50);
        decaySlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 104, (int)v);};
        });
        this.dampingSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "DAMPING", 0, 100, 0);
        dampingSlider.setValue(0);
        dampingSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 105, (int)v);};
        });
        // Volume and BC span 0–127, the full range of a MIDI data byte, unlike the 0–100 sliders
        // above; both start at the maximum.
        this.volumeSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "VOLUME", 0, 127, 0);
        volumeSlider.setValue(127);
        volumeSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 7, (int)v);};
        });
        this.breathControlSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "BC", 0, 127, 0);
        breathControlSlider.setValue(127);
        breathControlSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(1, 2, (int)v);};
        });

        // Top row is y 316 and bottom row y 35, with columns every 256 units to match the 256-wide
        // widgets; the reverb row has one more slider than the delay row, so volume and BC
        // continue the top row from column 1280.
        delayToggle.setPosition(0,316);
        panel.addActor(delayToggle);
        delayMixSlider.setPosition(256,316);
        panel.addActor(delayMixSlider);
        delayTimeMsSlider.setPosition(512,316);
        panel.addActor(delayTimeMsSlider);
        delayTimeSlider.setPosition(768,316);
        panel.addActor(delayTimeSlider);
        feedbackSlider.setPosition(1024,316);
        panel.addActor(feedbackSlider);
        reverbToggle.setPosition(0,35);
        panel.addActor(reverbToggle);
        reverbMixSlider.setPosition(256,35);
        panel.addActor(reverbMixSlider);
        sizeSlider.setPosition(512,35);
        panel.addActor(sizeSlider);
        decaySlider.setPosition(768,35);
        panel.addActor(decaySlider);
        dampingSlider.setPosition(1024,35);
        panel.addActor(dampingSlider);
        densitySlider.setPosition(1280,35);
        panel.addActor(densitySlider);
        volumeSlider.setPosition(1280,316);
        panel.addActor(volumeSlider);
        breathControlSlider.setPosition(1536,316);
        panel.addActor(breathControlSlider);

        addActor(panel);
    }

    /**
     * Every control's change passes through here, so switching the engine call or channel in one
     * place affects the whole panel.
     */
    private void sendParam (int channel, int param, int value) {
        synth.getEngine().sendControlChange(channel, param, value);
    }
}
