/*
 * Builds the modulation panel: LFO sliders, feedback, an LFO waveform selector, an algorithm
 * selector and two sync toggles laid out on a background table. Each slider's listener truncates
 * its value and passes it, with a fixed parameter number, to sendParam, which wraps both in a
 * seven-byte SysEx message and hands it to the synth's engine. The waveform selector, algorithm
 * selector and toggles are built with the synth itself but get no listener from this panel. After
 * construction the panel holds no further state beyond its public control fields.
 */
package app.envelope;

import app.button.ToggleButton;
import app.midi.MidiHost;
import app.slider.ParamSlider;
import app.ui.slider.ValueListener;
import app.ui.StateButton;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import widgets.AlgorithmSelector;

public class ModulationPanel extends Group {
    private MidiHost synth;
    private float scale;
    
    /**
     * Background table holding every control at absolute positions; added to this group last.
     */
    private Table panel;

    public ParamSlider lfoSpeedSlider;
    public ParamSlider lfoDelaySlider;
    public ParamSlider lfoPmdSlider;
    public ParamSlider lfoAmdSlider;
    public ParamSlider lfoPmsSlider;
    public ParamSlider feedbackSlider;
    public StateButton lfoWaveformSelector;
    public AlgorithmSelector algorithmSelector;
    public ToggleButton lfoSyncToggle;
    public ToggleButton oscSyncToggle;

    /**
     * The 32 algorithm textures arrive as separate parameters and are forwarded in order to the
     * algorithm selector.
     */
    public ModulationPanel(
            MidiHost synth,
            float scale,
            Texture sliderFrameTex,
            Texture sliderFillTex,
            Texture sliderKnobTex,
            Texture sliderShadowTex,
            Texture toggleIdleTex,
            Texture togglePressedTex,
            Texture panelTex,
            Texture waveBase,
            Texture waveOver,
            Texture waveTriangle,
            Texture waveSawDown,
            Texture waveSawUp,
            Texture waveSquare,
            Texture waveSine,
            Texture waveSampleHold,
            Texture algoBackBase,
            Texture algoOver,
            BitmapFont valueFont,
            BitmapFont nameFont,
            BitmapFont digitalFont,
            Texture algoSprite0,
            Texture algoSprite1,
            Texture algoSprite2,
            Texture algoSprite3,
            Texture algoSprite4,
            Texture algoSprite5,
            Texture algoSprite6,
            Texture algoSprite7,
            Texture algoSprite8,
            Texture algoSprite9,
            Texture algoSprite10,
            Texture algoSprite11,
            Texture algoSprite12,
            Texture algoSprite13,
            Texture algoSprite14,
            Texture algoSprite15,
            Texture algoSprite16,
            Texture algoSprite17,
            Texture algoSprite18,
            Texture algoSprite19,
            Texture algoSprite20,
            Texture algoSprite21,
            Texture algoSprite22,
            Texture algoSprite23,
            Texture algoSprite24,
            Texture algoSprite25,
            Texture algoSprite26,
            Texture algoSprite27,
            Texture algoSprite28,
            Texture algoSprite29,
            Texture algoSprite30,
            Texture algoSprite31
    ) {
        this.synth = synth;
        this.scale = scale;

        panel = new Table();
        panel.setTouchable(Touchable.enabled);
        panel.setBackground(new TextureRegionDrawable(new TextureRegion(panelTex)));
        panel.setBounds(0,0,2676,603);
        panel.pad(0);

        // The four LFO sliders span 0–99 and get no setValue here, so they start at whatever
        // ParamSlider sets up and nothing is sent until the user moves them.
        this.lfoSpeedSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "LFO SPEED", 0, 99, 0);
        lfoSpeedSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {
                // Parameter number 9; each slider below uses its own fixed number, e.g. delay 10,
                // PMD 11, AMD 12.
                sendParam(9, (int) v);
            };
        });
        this.lfoDelaySlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "LFO DELAY", 0, 99, 0);
        lfoDelaySlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(10, (int)v);};
        });
        this.lfoPmdSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "LFO PMD", 0, 99, 0);
        lfoPmdSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(11, (int)v);};
        });
        this.lfoAmdSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "LFO AMD", 0, 99, 0);
        lfoAmdSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(12, (int)v);};
        });
        // PMS and feedback span only 0–7, so their SysEx value byte stays within 0–7.
        this.lfoPmsSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "LFO PMS", 0, 7, 0);
        lfoPmsSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(15, (int)v);};
        });
        this.feedbackSlider = new ParamSlider(scale, sliderFrameTex, sliderFillTex, sliderKnobTex, sliderShadowTex, 256, 256, valueFont, nameFont, "FEEDBACK", 0, 7, 0);
        feedbackSlider.setListener(new ValueListener() {
            @Override public void onValueChanged(double v) {sendParam(7, (int)v);};
        });
        // Six waveform textures are passed for a range of 0 to 5; the button receives the synth
        // directly and this panel attaches no listener to it.
        this.lfoWaveformSelector = new StateButton(
                synth,
                waveBase,
                waveOver,
                waveTriangle,
                waveSawDown,
                waveSawUp,
                waveSquare,
                waveSine,
                waveSampleHold,
                256,
                256,
                valueFont,
                nameFont,
                "LFO WAVEFORM",
                0,
                5
        );
        // The selector is 512 by 512, twice the size of the other controls, with a range of 0.0 to
        // 32.0; algoSprite0 is passed both as the initial face and as the first of the 32 sprites.
        this.algorithmSelector = new AlgorithmSelector(
            synth,
            algoBackBase,
            algoSprite0,
            algoOver,
            512,
            512,
            valueFont,
            nameFont,
            digitalFont,
            "ALGORITHM",
            0.0,
            32.0,
            algoSprite0,algoSprite1,algoSprite2,algoSprite3,algoSprite4,algoSprite5,algoSprite6,algoSprite7,algoSprite8,algoSprite9,
            algoSprite10,algoSprite11,algoSprite12,algoSprite13,algoSprite14,algoSprite15,algoSprite16,algoSprite17,algoSprite18,algoSprite19,
            algoSprite20,algoSprite21,algoSprite22,algoSprite23,algoSprite24,algoSprite25,algoSprite26,algoSprite27,algoSprite28,algoSprite29,
            algoSprite30,algoSprite31
        );
        // Neither toggle gets setPressed or a listener here, unlike the effect panel's toggles, so
        // their start state and any message they send come from ToggleButton itself.
        this.lfoSyncToggle = new ToggleButton(synth, toggleIdleTex, togglePressedTex, sliderShadowTex, 256, 256, nameFont, "LFO SYNC");
        this.oscSyncToggle = new ToggleButton(synth, toggleIdleTex, togglePressedTex, sliderShadowTex, 256, 256, nameFont, "OSC SYNC");

        lfoSpeedSlider.setPosition(0,316);
        panel.addActor(lfoSpeedSlider);
        lfoDelaySlider.setPosition(256,316);
        panel.addActor(lfoDelaySlider);
        // Placed at (512, 35), the 512-unit selector covers the columns at 512 and 768 in both
        // rows, which is why no other control uses those columns.
        algorithmSelector.setPosition(512,35);
        panel.addActor(algorithmSelector);
        lfoPmsSlider.setPosition(1024,316);
        panel.addActor(lfoPmsSlider);
        lfoSyncToggle.setPosition(1280,316);
        panel.addActor(lfoSyncToggle);
        oscSyncToggle.setPosition(1536,316);
        panel.addActor(oscSyncToggle);
        lfoAmdSlider.setPosition(0,35);
        panel.addActor(lfoAmdSlider);
        lfoPmdSlider.setPosition(256,35);
        panel.addActor(lfoPmdSlider);
        feedbackSlider.setPosition(1024,35);
        panel.addActor(feedbackSlider);
        lfoWaveformSelector.setPosition(1280,35);
        panel.addActor(lfoWaveformSelector);

        addActor(panel);
    }

    /**
     * Unlike the effect panel this takes no channel; only the parameter number and value vary
     * between calls.
     */
    private void sendParam (int param, int value) {
        // SysEx message carrying the parameter number and its value
        byte[] sysexMsg = new byte[] {
                (byte )0xf0, 0x43, 0x10, 0x01, (byte) param, (byte) value, (byte) 0xf7
        };
        // Only the fifth and sixth bytes change per call; with slider ranges of at most 0–99 both
        // fit in a byte below 0x80, so the (byte) casts keep the numbers unchanged.
        synth.getEngine().sendSysex(sysexMsg);
    }
}
