/*
 * Builds a scene2d panel of knobs and curve buttons that edits the envelope and keyboard-scaling
 * values of six numbered slots, and sends every edit out as a seven-byte SysEx message. select
 * stores a slot number in selected and refresh copies that slot's stored values into the controls.
 * Each control's listener writes its new value into slots[selected], works out the address that
 * parameter has for that slot, and passes both to sendParam. The slots array is the shared state:
 * it starts with six new EnvelopeSlot objects, and setSlots can swap in the six from an
 * EnvelopeSet. Listeners index slots by selected, so select must be called with a number from 1 to
 * 6 before any control reports a change.
 */
package app.envelope;

import app.midi.MidiHost;
import app.slider.ParamSlider;
import app.voice.EnvelopeSet;
import app.voice.EnvelopeSlot;
import app.ui.LevelButton;
import app.ui.SpriteSwitcher;
import app.ui.ValueListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class EnvelopePanel extends Group {
    /**
     * Slot number from 1 to 6 last passed to select. It starts at 0, an index that slots leaves
     * empty, and every listener and address switch reads it at the moment a control changes.
     */
    private int selected;
    private MidiHost midi;
    private Table table;
    /**
     * The six slots made by the constructor. setSlots replaces the entries of slots but does not
     * reassign these public fields.
     */
    public EnvelopeSlot slot1, slot2, slot3, slot4, slot5, slot6;
    private EnvelopeSlot[] slots;
    private String[] curveNames;
    public SpriteSwitcher modeSwitch;
    public ParamSlider egRate1, egRate2, egRate3, egRate4;
    public ParamSlider egLevel1, egLevel2, egLevel3, egLevel4;
    public ParamSlider rateScale, depthLeft, ksCurveLeft, breakPoint, ksCurveRight, ksDepthRight;
    private LevelButton curveLeft, curveRight;
    /**
     * Builds every control, gives each a listener and places it at a fixed pixel position on one
     * table. The table has the panel texture as its background and is the only direct child of
     * this group.
     */
    public EnvelopePanel(MidiHost midi, float scale, Texture knobTex, Texture knobUpTex, Texture knobDownTex, Texture knobOverTex, Texture buttonOffTex, Texture buttonOnTex, Texture panelTex, Texture operator1Tex, Texture operator2Tex, Texture operator3Tex, Texture operator4Tex, Texture operator5Tex, Texture operator6Tex, BitmapFont valueFont, BitmapFont labelFont, Texture backTexture, Texture slotTexture, Texture lowTexture, Texture midTexture, Texture highTexture, Texture topTexture, Texture rightLowTexture, Texture rightMidTexture, Texture rightHighTexture, Texture rightTopTexture) {
        this.midi = midi;

        table = new Table();
        // Makes the table itself a hit target for input, not only its children, so touches on the
        // bare panel background stop at the table.
        table.setTouchable(Touchable.enabled);
        table.setBackground(new TextureRegionDrawable(new TextureRegion(panelTex)));
        // Fixed pixel bounds. Every setPosition call below is an absolute offset inside this 2676
        // by 603 area, not a table cell.
        table.setBounds(0, 0, 2676, 603);
        table.pad(0);
        slot1 = new EnvelopeSlot();
        slot2 = new EnvelopeSlot();
        slot3 = new EnvelopeSlot();
        slot4 = new EnvelopeSlot();
        slot5 = new EnvelopeSlot();
        slot6 = new EnvelopeSlot();
        // index 0 is unused, slots are numbered 1 to 6
        slots = new EnvelopeSlot[7];
        slots[1] = slot1;
        slots[2] = slot2;
        slots[3] = slot3;
        slots[4] = slot4;
        slots[5] = slot5;
        slots[6] = slot6;
        curveNames = new String[]{"-LIN", "-EXP", "+EXP", "+LIN"};

        // Shows one of six operator sprites. It gets no listener in this class, so the shown slot
        // is changed only through select.
        modeSwitch = new SpriteSwitcher(operator1Tex, operator2Tex, operator3Tex, operator4Tex, operator5Tex, operator6Tex, 256, 256);

        // All fourteen sliders share the same knob textures and fonts, plus the same 256 that sets
        // the column width in the layout below. Only the label and the trailing numeric arguments
        // differ between them.
        egRate1 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG RATE 1", 0, 99, 0);
        egRate2 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG RATE 2", 0, 99, 0);
        egRate3 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG RATE 3", 0, 99, 0);
        egRate4 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG RATE 4", 0, 99, 0);
        egLevel1 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG LEVEL 1", 0, 99, 0);
        egLevel2 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG LEVEL 2", 0, 99, 0);
        egLevel3 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG LEVEL 3", 0, 99, 0);
        egLevel4 = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "EG LEVEL 4", 0, 99, 0);

        rateScale = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "RATE SCALE", 0, 7, 0);

        depthLeft = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "DEPTH L", 0, 99, 0);
        // Writes the same model field and the same address as the curveLeft button below, so the
        // two controls edit one value. refresh sets both from the slot.
        ksCurveLeft = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "KS CURVE L", 0, 3, 0);
        breakPoint = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "BREAK POINT", 0, 99, 6);

        // Writes the same field and address as the curveRight button, just as ksCurveLeft pairs
        // with curveLeft.
        ksCurveRight = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "KS CURVE R", 0, 3, 0);
        ksDepthRight = new ParamSlider(scale, knobTex, knobUpTex, knobDownTex, knobOverTex, 256, 256, valueFont, labelFont, "KS DEPTH R", 0, 99, 0);

        // Each curve button reuses its low and mid textures for its last two state images.
        // curveRight takes the right-hand texture set in the same order.
        curveLeft = new LevelButton(backTexture, slotTexture, lowTexture, midTexture, highTexture, topTexture, lowTexture, midTexture, 256, 256, valueFont, labelFont, "CURVE LEFT", 0, 3);
        curveRight = new LevelButton(backTexture, slotTexture, rightLowTexture, rightMidTexture, rightHighTexture, rightTopTexture, rightLowTexture, rightMidTexture, 256, 256, valueFont, labelFont, "CURVE RIGHT", 0, 3);

        // Each slot owns a block of 21 addresses starting at 21 times (6 minus n), and this panel
        // writes offsets 0 to 13 of it. The offsets are: rates 0 to 3, levels 4 to 7, break point
        // 8, left depth 9, right depth 10, left curve 11, right curve 12 and rate scale 13. So a
        // parameter's address is its slot 1 address minus 21 for each later slot; here that gives
        // 105, 84, 63, 42, 21 and 0.
        egRate1.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                // The cast truncates the fractional part of the slider value. The stored model is
                // updated before sending, so a later refresh shows this value even if the send fails.
                slots[selected].setEgRate1((int) value);

                // Initialised to the slot 1 address. The switch reassigns it for each selected
                // value from 1 to 6, and slots[selected] has already been read on the line above.
                int egr1 = 105;

                switch (selected) {
                    case 1:
                        egr1 = 105;
                        break;
                    case 2:
                        egr1 = 84;
                        break;
                    case 3:
                        egr1 = 63;
                        break;
                    case 4:
                        egr1 = 42;
                        break;
                    case 5:
                        egr1 = 21;
                        break;
                    case 6:
                        egr1 = 0;
                        break;
                }
                // Worked example: with selected at 3 and the knob reporting 42.7, the slot stores
                // 42 and sendParam(63, 42) goes out.
                sendParam(egr1, (int)value);
            }
        });

        // Same three steps as egRate1, one address higher. That is offset 1: 106 for slot 1,
        // falling by 21 down to 1 for slot 6.
        egRate2.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgRate2((int) value);

                int egr2 = 106;

                switch (selected) {
                    case 1:
                        egr2 = 106;
                        break;
                    case 2:
                        egr2 = 85;
                        break;
                    case 3:
                        egr2 = 64;
                        break;
                    case 4:
                        egr2 = 43;
                        break;
                    case 5:
                        egr2 = 22;
                        break;
                    case 6:
                        egr2 = 1;
                        break;
                }
                sendParam(egr2, (int)value);
            }
        });

        // Offset 2: 107 for slot 1 down to 2 for slot 6.
        egRate3.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgRate3((int) value);

                int egr3 = 107;

                switch (selected) {
                    case 1:
                        egr3 = 107;
                        break;
                    case 2:
                        egr3 = 86;
                        break;
                    case 3:
                        egr3 = 65;
                        break;
                    case 4:
                        egr3 = 44;
                        break;
                    case 5:
                        egr3 = 23;
                        break;
                    case 6:
                        egr3 = 2;
                        break;
                }
                sendParam(egr3, (int)value);
            }
        });

        // Offset 3, the last rate: 108 for slot 1 down to 3 for slot 6.
        egRate4.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgRate4((int) value);

                int egr4 = 108;

                switch (selected) {
                    case 1:
                        egr4 = 108;
                        break;
                    case 2:
                        egr4 = 87;
                        break;
                    case 3:
                        egr4 = 66;
                        break;
                    case 4:
                        egr4 = 45;
                        break;
                    case 5:
                        egr4 = 24;
                        break;
                    case 6:
                        egr4 = 3;
                        break;
                }
                sendParam(egr4, (int)value);
            }
        });

        // Levels follow the rates in each block. Level 1 is offset 4: 109 for slot 1, 88 for slot
        // 2, down to 4 for slot 6.
        egLevel1.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgLevel1((int) value);

                int egl1 = 109;

                switch (selected) {
                    case 1:
                        egl1 = 109;
                        break;
                    case 2:
                        egl1 = 88;
                        break;
                    case 3:
                        egl1 = 67;
                        break;
                    case 4:
                        egl1 = 46;
                        break;
                    case 5:
                        egl1 = 25;
                        break;
                    case 6:
                        egl1 = 4;
                        break;
                }
                sendParam(egl1, (int)value);
            }
        });

        // Offset 5: 110 for slot 1 down to 5 for slot 6.
        egLevel2.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgLevel2((int) value);

                int egl2 = 110;

                switch (selected) {
                    case 1:
                        egl2 = 110;
                        break;
                    case 2:
                        egl2 = 89;
                        break;
                    case 3:
                        egl2 = 68;
                        break;
                    case 4:
                        egl2 = 47;
                        break;
                    case 5:
                        egl2 = 26;
                        break;
                    case 6:
                        egl2 = 5;
                        break;
                }
                sendParam(egl2, (int)value);
            }
        });

        // Offset 6: 111 for slot 1 down to 6 for slot 6.
        egLevel3.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgLevel3((int) value);

                int egl3 = 111;

                switch (selected) {
                    case 1:
                        egl3 = 111;
                        break;
                    case 2:
                        egl3 = 90;
                        break;
                    case 3:
                        egl3 = 69;
                        break;
                    case 4:
                        egl3 = 48;
                        break;
                    case 5:
                        egl3 = 27;
                        break;
                    case 6:
                        egl3 = 6;
                        break;
                }
                sendParam(egl3, (int)value);
            }
        });

        // Offset 7, the last level: 112 for slot 1 down to 7 for slot 6.
        egLevel4.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setEgLevel4((int) value);

                int egl4 = 112;

                switch (selected) {
                    case 1:
                        egl4 = 112;
                        break;
                    case 2:
                        egl4 = 91;
                        break;
                    case 3:
                        egl4 = 70;
                        break;
                    case 4:
                        egl4 = 49;
                        break;
                    case 5:
                        egl4 = 28;
                        break;
                    case 6:
                        egl4 = 7;
                        break;
                }
                sendParam(egl4, (int)value);
            }
        });

        // Offset 13, the highest this panel sends within a block. It goes out as 118 for slot 1
        // and 13 for slot 6, even though the knob sits second in the bottom row.
        rateScale.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setRateScale((int) value);

                int egrs = 118;

                switch (selected) {
                    case 1:
                        egrs = 118;
                        break;
                    case 2:
                        egrs = 97;
                        break;
                    case 3:
                        egrs = 76;
                        break;
                    case 4:
                        egrs = 55;
                        break;
                    case 5:
                        egrs = 34;
                        break;
                    case 6:
                        egrs = 13;
                        break;
                }
                sendParam(egrs, (int)value);
            }
        });

        // Offset 9. The value is stored as the slot's left keyboard-scaling depth, which refresh
        // reads back through getKsDepthLeft.
        depthLeft.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setKsDepthLeft((int) value);

                int egdl = 114;

                switch (selected) {
                    case 1:
                        egdl = 114;
                        break;
                    case 2:
                        egdl = 93;
                        break;
                    case 3:
                        egdl = 72;
                        break;
                    case 4:
                        egdl = 51;
                        break;
                    case 5:
                        egdl = 30;
                        break;
                    case 6:
                        egdl = 9;
                        break;
                }
                sendParam(egdl, (int)value);
            }
        });

        // Offset 11. The curveLeft button's listener repeats this exact mapping, so both controls
        // send to 116 for slot 1 down to 11 for slot 6.
        ksCurveLeft.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setKsCurveLeft((int) value);

                int egdirl = 116;

                switch (selected) {
                    case 1:
                        egdirl = 116;
                        break;
                    case 2:
                        egdirl = 95;
                        break;
                    case 3:
                        egdirl = 74;
                        break;
                    case 4:
                        egdirl = 53;
                        break;
                    case 5:
                        egdirl = 32;
                        break;
                    case 6:
                        egdirl = 11;
                        break;
                }
                sendParam(egdirl, (int)value);
            }
        });

        // Offset 8: 113 for slot 1 down to 8 for slot 6. Its address sits below both depths even
        // though its knob sits between the two curve buttons.
        breakPoint.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setBreakPoint((int) value);

                int egbp = 113;

                switch (selected) {
                    case 1:
                        egbp = 113;
                        break;
                    case 2:
                        egbp = 92;
                        break;
                    case 3:
                        egbp = 71;
                        break;
                    case 4:
                        egbp = 50;
                        break;
                    case 5:
                        egbp = 29;
                        break;
                    case 6:
                        egbp = 8;
                        break;
                }
                sendParam(egbp, (int)value);
            }
        });

        // Offset 12. Shared with the curveRight button: 117 for slot 1 down to 12 for slot 6.
        ksCurveRight.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setKsCurveRight((int) value);

                int egdirr = 117;

                switch (selected) {
                    case 1:
                        egdirr = 117;
                        break;
                    case 2:
                        egdirr = 96;
                        break;
                    case 3:
                        egdirr = 75;
                        break;
                    case 4:
                        egdirr = 54;
                        break;
                    case 5:
                        egdirr = 33;
                        break;
                    case 6:
                        egdirr = 12;
                        break;
                }
                sendParam(egdirr, (int)value);
            }
        });

        // Offset 10, one above the left depth: 115 for slot 1 down to 10 for slot 6.
        ksDepthRight.setListener(new app.ui.slider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                slots[selected].setKsDepthRight((int) value);

                int egdr = 115;

                switch (selected) {
                    case 1:
                        egdr = 115;
                        break;
                    case 2:
                        egdr = 94;
                        break;
                    case 3:
                        egdr = 73;
                        break;
                    case 4:
                        egdr = 52;
                        break;
                    case 5:
                        egdr = 31;
                        break;
                    case 6:
                        egdr = 10;
                        break;
                }
                sendParam(egdr, (int)value);
            }
        });

        // Uses the int-valued ValueListener imported from app.ui, not the slider one, so the level
        // is stored and sent without a cast. For example, with selected at 2, choosing level 3
        // stores 3 and sends sendParam(95, 3).
        curveLeft.setListener(new ValueListener() {
            @Override
            public void onValueChanged(int value) {
                slots[selected].setKsCurveLeft(value);

                int egdirl = 116;

                switch (selected) {
                    case 1:
                        egdirl = 116;
                        break;
                    case 2:
                        egdirl = 95;
                        break;
                    case 3:
                        egdirl = 74;
                        break;
                    case 4:
                        egdirl = 53;
                        break;
                    case 5:
                        egdirl = 32;
                        break;
                    case 6:
                        egdirl = 11;
                        break;
                }
                sendParam(egdirl, value);
            }
        });

        // Same as curveLeft but for the right curve. With selected at 6, level 1 is sent as
        // sendParam(12, 1).
        curveRight.setListener(new ValueListener() {
            @Override
            public void onValueChanged(int value) {
                slots[selected].setKsCurveRight(value);

                int egdirr = 117;

                switch (selected) {
                    case 1:
                        egdirr = 117;
                        break;
                    case 2:
                        egdirr = 96;
                        break;
                    case 3:
                        egdirr = 75;
                        break;
                    case 4:
                        egdirr = 54;
                        break;
                    case 5:
                        egdirr = 33;
                        break;
                    case 6:
                        egdirr = 12;
                        break;
                }
                sendParam(egdirr, value);
            }
        });

        // Top row: eight knobs in 256-pixel columns at y 316 (2 times 158), with rates in columns
        // 0 to 3 and levels in columns 4 to 7. The row spans x 0 to 2048 of the 2676-wide table.
        egRate1.setPosition(0 * 256f, 2 * 158f);
        table.addActor(egRate1);
        egRate2.setPosition(1 * 256f, 2 * 158f);
        table.addActor(egRate2);
        egRate3.setPosition(2 * 256f, 2 * 158f);
        table.addActor(egRate3);
        egRate4.setPosition(3 * 256f, 2 * 158f);
        table.addActor(egRate4);

        egLevel1.setPosition(4 * 256f, 2 * 158f);
        table.addActor(egLevel1);
        egLevel2.setPosition(5 * 256f, 2 * 158f);
        table.addActor(egLevel2);
        egLevel3.setPosition(6 * 256f, 2 * 158f);
        table.addActor(egLevel3);
        egLevel4.setPosition(7 * 256f, 2 * 158f);
        table.addActor(egLevel4);

        // Bottom row at y 35 holds seven controls in columns 0 to 6. In order they are the
        // operator sprite, rate scale, left depth, left curve button, break point, right curve
        // button and right depth.
        modeSwitch.setPosition(0 * 256f, 35f);
        table.addActor(modeSwitch);

        rateScale.setPosition(1 * 256f, 35f);
        table.addActor(rateScale);

        depthLeft.setPosition(2 * 256f, 35f);
        table.addActor(depthLeft);

        curveLeft.setPosition(3 * 256f, 35f);
        table.addActor(curveLeft);

        breakPoint.setPosition(4 * 256f, 35f);
        table.addActor(breakPoint);

        curveRight.setPosition(5 * 256f, 35f);
        table.addActor(curveRight);

        ksDepthRight.setPosition(6 * 256f, 35f);
        table.addActor(ksDepthRight);

        // Adding only the table keeps every control inside one child, so moving or hiding this
        // group moves or hides them all together.
        addActor(table);
    }

    // Sends a single-parameter SysEx message
    private void sendParam(int address, int value) {
        // Seven bytes: the start byte 0xF0, three fixed bytes, the address, the value, and the end
        // byte 0xF7. Every address passed in from this class lies from 0 to 118, so the byte cast
        // keeps it unchanged. A value goes through the same cast, so it arrives as is only while
        // it stays from 0 to 127.
        byte paramSysEx[] = new byte[7];
        paramSysEx[0] = (byte) 0xF0;
        paramSysEx[1] = (byte) 0x43;
        paramSysEx[2] = (byte) 0x10;
        paramSysEx[3] = (byte) 0x00;
        paramSysEx[4] = (byte) address;
        paramSysEx[5] = (byte) value;
        paramSysEx[6] = (byte) 0xF7;

        // One message goes out per listener call, with nothing batched or merged. A knob drag that
        // reports ten values therefore sends ten messages, each for the slot selected at that
        // moment.
        midi.getEngine().sendSysex(paramSysEx);
    }

    /**
     * Loads the stored values of slot sel into every control, reading each getter once per
     * control. The left and right curve values go to both their slider and their button, which
     * keeps the paired controls in step after a slot change.
     */
    private void refresh(int sel) {
        egRate1.setValue(slots[sel].getEgRate1());
        egRate2.setValue(slots[sel].getEgRate2());
        egRate3.setValue(slots[sel].getEgRate3());
        egRate4.setValue(slots[sel].getEgRate4());
        egLevel1.setValue(slots[sel].getEgLevel1());
        egLevel2.setValue(slots[sel].getEgLevel2());
        egLevel3.setValue(slots[sel].getEgLevel3());
        egLevel4.setValue(slots[sel].getEgLevel4());

        rateScale.setValue(slots[sel].getRateScale());

        breakPoint.setValue(slots[sel].getBreakPoint());
        ksCurveLeft.setValue(slots[sel].getKsCurveLeft());
        depthLeft.setValue(slots[sel].getKsDepthLeft());

        ksCurveRight.setValue(slots[sel].getKsCurveRight());
        ksDepthRight.setValue(slots[sel].getKsDepthRight());

        curveLeft.setLevel(slots[sel].getKsCurveLeft());
        curveRight.setLevel(slots[sel].getKsCurveRight());
    }

    /**
     * Replaces entries 1 to 6 of slots with the objects the set's getters return, so later edits
     * go to those objects. It leaves selected as it was and does not refresh the controls, so call
     * select afterwards to show the new values.
     */
    public void setSlots(EnvelopeSet envSet) {
        slots[1] = envSet.getSlot1();
        slots[2] = envSet.getSlot2();
        slots[3] = envSet.getSlot3();
        slots[4] = envSet.getSlot4();
        slots[5] = envSet.getSlot5();
        slots[6] = envSet.getSlot6();
    }

    /**
     * Stores opNumber before calling refresh, so the listeners, which read selected whenever they
     * fire, address the new slot from then on. opNumber indexes slots directly and must be from 1
     * to 6: 0 reaches the empty entry and 7 is past the array's end.
     */
    public void select(int opNumber) {
        selected = opNumber;

        refresh(selected);
    }
}
