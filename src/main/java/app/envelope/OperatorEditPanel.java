/*
 * Edits one of six operator slots at a time: selectOperator records the current slot number, 1 to
 * 6, and copies that slot's stored values into the sliders, the toggles and the RATIO/FREQ
 * display. When a control changes, its listener writes the new value into the current slot and,
 * for most controls, sends a seven-byte System Exclusive message. That message's control byte
 * depends on both the parameter and the operator, stepping down by 21 from one operator to the
 * next. loadVoice swaps in the slots from an EnvelopeSet, and the controls show them only after
 * the next selectOperator call.
 */
package app.envelope;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.button.ToggleButton;
import app.midi.MidiHost;
import app.patch.SynthApp;
import app.slider.ParamSlider;
import app.ui.slider.ValueListener;
import app.ui.PriceDisplay;
import app.ui.SpriteSwitcher;
import app.voice.EnvelopeSet;
import app.voice.EnvelopeSlot;

public class OperatorEditPanel extends Group
{
	private MidiHost midiHost;
	/**
	 * Receives ON/OFF changes through sendKnobValue.
	 */
	private final SynthApp app;
	private float scale;
	private boolean active;
	private Table table;
	/**
	 * These six slots are created in the constructor, and the fields keep pointing at them even
	 * after loadVoice replaces the entries in operators.
	 */
	public EnvelopeSlot operator1;
	public EnvelopeSlot operator2;
	public EnvelopeSlot operator3;
	public EnvelopeSlot operator4;
	public EnvelopeSlot operator5;
	public EnvelopeSlot operator6;
	/**
	 * The lookup by operator number that every listener and refreshControls read; edits change the
	 * slots held here.
	 */
	private EnvelopeSlot[] operators;
	public SpriteSwitcher waveSelector;
	public ParamSlider coarseSlider;
	public ParamSlider fineSlider;
	public ParamSlider detuneSlider;
	public ParamSlider opLevelSlider;
	public ParamSlider touchSensSlider;
	public ParamSlider modSensSlider;
	public PriceDisplay ratioFreqSlider;
	public ToggleButton fixedFreqToggle;
	public ToggleButton onOffToggle;
    /**
     * Starts at 0, and operators[0] is null, so selectOperator must run with a value from 1 to 6
     * before any control is used. A value above 6 would index past the array.
     */
    private int selectedOperator;

    public OperatorEditPanel(MidiHost midiHost, SynthApp app, float scale,
                      Texture sliderBackNormalTex, Texture sliderBackPressedTex, Texture sliderKnobNormalTex,
                      Texture sliderKnobPressedTex, Texture onOffBackNormalTex,  Texture onOffBackPressedTex,
                      Texture panelBackNormalTex, Texture displayBaseTex, Texture displayOverTex,
                      Texture operator1Tex, Texture operator2Tex, Texture operator3Tex,
                      Texture operator4Tex, Texture operator5Tex, Texture operator6Tex,
                      BitmapFont font, BitmapFont boldFont)
	{
		this.midiHost = midiHost;
		this.app = app;
		this.scale = scale;
		active = true;

		table = new Table();
		table.setTouchable(Touchable.enabled);
		table.setBackground(new TextureRegionDrawable(new TextureRegion(panelBackNormalTex)));
		table.setBounds(0, 0, 2676, 603);
		table.pad(0);
		// create and configure all widgets on panel

        operator1 = new EnvelopeSlot();
        operator2 = new EnvelopeSlot();
        operator3 = new EnvelopeSlot();
        operator4 = new EnvelopeSlot();
        operator5 = new EnvelopeSlot();
        operator6 = new EnvelopeSlot();
        // index 0 is unused, operators are numbered 1 to 6
        operators = new EnvelopeSlot[7];
		operators[1] = operator1;
		operators[2] = operator2;
		operators[3] = operator3;
		operators[4] = operator4;
		operators[5] = operator5;
		operators[6] = operator6;

		// No listener is attached to the selector here.
		waveSelector = new SpriteSwitcher(operator1Tex, operator2Tex,
				operator3Tex, operator4Tex, operator5Tex,
				operator6Tex, 256, 256);

		coarseSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"COARSE", 0, 31, 0);
		coarseSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                // The slot is written before the message is built, so a later refreshControls
                // shows the value that was sent.
                operators[selectedOperator].setCoarse(value);
                // Coarse control bytes fall by 21 per operator, from 123 for operator 1 to 18 for
                // operator 6; the initial 123 is kept if selectedOperator matches no case.
                int ctrl = 123;
                switch (selectedOperator)
                {
                    case 1:
                        ctrl = 123;
                        break;
                    case 2:
                        ctrl = 102;
                        break;
                    case 3:
                        ctrl = 81;
                        break;
                    case 4:
                        ctrl = 60;
                        break;
                    case 5:
                        ctrl = 39;
                        break;
                    case 6:
                        ctrl = 18;
                        break;
                }
                sendParam(ctrl, value);
				// Feeds the coarse value to the display as its exponent, so RATIO/FREQ follows the
				// slider without a full refresh.
				ratioFreqSlider.setExponent(value);
			}
		});

		fineSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"FINE", 0, 99, 0);
		fineSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                operators[selectedOperator].setFine(value);
                // Fine uses the coarse byte plus one for the same operator, for example 103 for
                // operator 2 against 102 for coarse.
                int ctrl = 124;
                switch (selectedOperator)
                {
                    case 1:
                        ctrl = 124;
                        break;
                    case 2:
                        ctrl = 103;
                        break;
                    case 3:
                        ctrl = 82;
                        break;
                    case 4:
                        ctrl = 61;
                        break;
                    case 5:
                        ctrl = 40;
                        break;
                    case 6:
                        ctrl = 19;
                        break;
                }
                sendParam(ctrl, value);
                // Fine becomes the display's step.
                ratioFreqSlider.setStep(value);
            }
		});

		detuneSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"DETUNE", 0, 14, 0);
		detuneSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                operators[selectedOperator].setDetune(value);
                // Detune uses the coarse byte plus two, from 125 for operator 1 to 20 for operator
                // 6.
                int ctrl = 125;
                switch (selectedOperator)
                {
                    case 1:
                        ctrl = 125;
                        break;
                    case 2:
                        ctrl = 104;
                        break;
                    case 3:
                        ctrl = 83;
                        break;
                    case 4:
                        ctrl = 62;
                        break;
                    case 5:
                        ctrl = 41;
                        break;
                    case 6:
                        ctrl = 20;
                        break;
                }
                // Unlike coarse and fine, detune does not update ratioFreqSlider here; the display
                // gets detune through setOffset only in refreshControls.
                sendParam(ctrl, value);
			}
		});

		opLevelSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"OP LEVEL", 0, 99, 0);
		opLevelSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                operators[selectedOperator].setOpLevel(value);
                // Operator level goes through sendOperatorLevel, which computes its control byte
                // instead of switching over a list of values.
                sendOperatorLevel(selectedOperator, value);
			}
		});

		touchSensSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"TOUCH SENS", 0, 7, 0);
		touchSensSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                operators[selectedOperator].setTouchSens(value);
                // Touch sensitivity uses the coarse byte minus three, from 120 for operator 1 to
                // 15 for operator 6.
                int ctrl = 120;
                switch (selectedOperator)
                {
                    case 1:
                        ctrl = 120;
                        break;
                    case 2:
                        ctrl = 99;
                        break;
                    case 3:
                        ctrl = 78;
                        break;
                    case 4:
                        ctrl = 57;
                        break;
                    case 5:
                        ctrl = 36;
                        break;
                    case 6:
                        ctrl = 15;
                        break;
                }
                sendParam(ctrl, value);
			}
		});

		modSensSlider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"MOD SENS", 0, 3, 0);
		modSensSlider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				int value = (int) newValue;
                // Mod sensitivity is stored in the slot, and no message is sent for it here.
                operators[selectedOperator].setModSens(value);
            }
		});

		ratioFreqSlider = new PriceDisplay(displayBaseTex, displayOverTex,
				256, 256, font, boldFont,
				"RATIO/FREQ", 0.0, 127.0);

		fixedFreqToggle = new ToggleButton(midiHost, onOffBackNormalTex, onOffBackPressedTex,
				sliderKnobPressedTex, 256, 256, boldFont,
				"FIXED FREQ.");
		fixedFreqToggle.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The value stored and sent is 1 when the button reports pressed and 0 otherwise.
				boolean on = fixedFreqToggle.isPressed();
                // Fixed frequency uses the coarse byte minus one, from 122 for operator 1 to 17
                // for operator 6.
                int ctrl = 122;
				int val = 0;
				if (on)
				{
                    operators[selectedOperator].setFixedFreq(1);
                    val = 1;
                } else
				{
                    operators[selectedOperator].setFixedFreq(0);
                }
                switch (selectedOperator)
                {
                    case 1:
                        ctrl = 122;
                        break;
                    case 2:
                        ctrl = 101;
                        break;
                    case 3:
                        ctrl = 80;
                        break;
                    case 4:
                        ctrl = 59;
                        break;
                    case 5:
                        ctrl = 38;
                        break;
                    case 6:
                        ctrl = 17;
                        break;
                }
                sendParam(ctrl, val);
				// Puts the display in log scale while fixed frequency is on, the same rule
				// refreshControls applies from the stored flag.
				ratioFreqSlider.setLogScale(on);
			}
		});

		onOffToggle = new ToggleButton(midiHost, onOffBackNormalTex, onOffBackPressedTex,
				sliderKnobPressedTex, 256, 256, boldFont,
				"ON/OFF");
		onOffToggle.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
                boolean state = onOffToggle.isPressed();
                // ON/OFF goes to the slot and to the app as 1 or 0; no SysEx message is built
                // here.
                operators[selectedOperator].setOn(state);
                // sendKnobValue receives the operator number, not a control byte.
                app.sendKnobValue(selectedOperator, state ? 1 : 0);
            }
		});

		// fill panel
		onOffToggle.setPosition(0, 316);
		// The top row at y 316 holds ON/OFF, OP LEVEL, TOUCH SENS, MOD SENS and DETUNE from x 0 to
		// 1024, 256 apart; the bottom row at y 35 holds the wave selector, FIXED FREQ., COARSE,
		// RATIO/FREQ and FINE.
		table.addActor(onOffToggle);
		waveSelector.setPosition(0, 35);
		table.addActor(waveSelector);
		fixedFreqToggle.setPosition(256, 35);
		table.addActor(fixedFreqToggle);
		coarseSlider.setPosition(512, 35);
		table.addActor(coarseSlider);
		ratioFreqSlider.setPosition(768, 35);
		table.addActor(ratioFreqSlider);
		fineSlider.setPosition(1024, 35);
		table.addActor(fineSlider);

		opLevelSlider.setPosition(256, 316);
		table.addActor(opLevelSlider);
		touchSensSlider.setPosition(512, 316);
		table.addActor(touchSensSlider);
		modSensSlider.setPosition(768, 316);
		table.addActor(modSensSlider);
		detuneSlider.setPosition(1024, 316);
		table.addActor(detuneSlider);
		addActor(table);
	}

	/**
	 * Uses the same framing as EnvelopeEditPanel's message, but with the part byte fixed at 0, so
	 * each operator parameter sent here is told apart by its control byte alone.
	 */
	private void sendParam(int ctrl, int value)
	{
		byte[] msg = new byte[7];

		msg[0] = (byte) 0xf0;
		msg[1] = (byte) 0x43;
		msg[2] = 0x10;
		msg[3] = 0;
		msg[4] = (byte) ctrl;
		msg[5] = (byte) value;
		msg[6] = (byte) 0xf7;

		midiHost.getEngine().sendSysex(msg);
	}

	/**
	 * Maps operators 1 to 5 onto opIndex 5 down to 1 and computes control 16 + opIndex × 21:
	 * operator 1 gives 121 and operator 3 gives 79. Operator 6 matches no case, keeps opIndex 0
	 * and gets control 16, which is the coarse byte minus two, like the other five.
	 */
	private void sendOperatorLevel(int operator, int value)
	{
		byte[] msg = new byte[7];

		int opIndex = 0;

		switch (operator)
		{
			case 1: opIndex = 5; break;
			case 2: opIndex = 4; break;
			case 3: opIndex = 3; break;
			case 4: opIndex = 2; break;
			case 5: opIndex = 1; break;
		}

		int ctrl = 16 + opIndex * 21;

		msg[0] = (byte) 0xf0;
		msg[1] = (byte) 0x43;
		msg[2] = 0x10;
		msg[3] = 0;
		msg[4] = (byte) ctrl;
		msg[5] = (byte) value;
		msg[6] = (byte) 0xf7;

		midiHost.getEngine().sendSysex(msg);
	}

	/**
	 * Copies the stored values of the given slot into the sliders and toggles, then rebuilds the
	 * display from coarse, fine and detune, with log scale following the fixed-frequency flag.
	 */
	private void refreshControls(int operator)
	{
		coarseSlider.setValue(operators[operator].getCoarse());
		fineSlider.setValue(operators[operator].getFine());
		detuneSlider.setValue(operators[operator].getDetune());
		touchSensSlider.setValue(operators[operator].getTouchSens());
		modSensSlider.setValue(operators[operator].getModSens());
		// Fixed frequency is stored as an int, and only 1 counts as on.
		boolean isFixed = operators[operator].getFixedFreq() == 1;
		fixedFreqToggle.setPressed(isFixed);
		onOffToggle.setPressed(operators[operator].isOn());
		opLevelSlider.setValue(operators[operator].getOpLevel());
		ratioFreqSlider.setExponent(operators[operator].getCoarse());
		ratioFreqSlider.setStep(operators[operator].getFine());
		ratioFreqSlider.setOffset(operators[operator].getDetune());
		ratioFreqSlider.setLogScale(isFixed);
	}

	/**
	 * Replaces the slot references in operators with the voice's six slots and turns each one on.
	 * The controls are not refreshed here, so selectOperator must be called afterwards to show the
	 * new values.
	 */
	public void loadVoice(EnvelopeSet voice)
	{
		operators[1] = voice.getSlot1();
		operators[2] = voice.getSlot2();
		operators[3] = voice.getSlot3();
		operators[4] = voice.getSlot4();
		operators[5] = voice.getSlot5();
		operators[6] = voice.getSlot6();
        operators[1].setOn(true);
        operators[2].setOn(true);
        operators[3].setOn(true);
        operators[4].setOn(true);
        operators[5].setOn(true);
        operators[6].setOn(true);
    }

	/**
	 * Stores the number before refreshing because every listener reads selectedOperator; the value
	 * must be 1 to 6.
	 */
	public void selectOperator(int operator)
	{
		selectedOperator = operator;
		refreshControls(operator);
	}
}
