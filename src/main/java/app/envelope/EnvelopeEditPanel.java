/*
 * Builds a panel of eight sliders, four labelled RATE and four labelled LEVEL, and turns each
 * slider change into a seven-byte MIDI System Exclusive message. Each slider's listener passes a
 * fixed index from 1 to 8 and the slider value, cast to int, to sendEnvelopeParam. That method
 * maps the index to a part byte and a control byte and hands the message to the engine reached
 * through midiHost. No parameter state is kept between messages; a change is sent as soon as the
 * listener runs.
 */
package app.envelope;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.midi.MidiHost;
import app.slider.ParamSlider;
import app.ui.slider.ValueListener;

/**
 * The group's single child is table, and the sliders are children of table rather than of the
 * group.
 */
public class EnvelopeEditPanel extends Group
{
	/**
	 * Kept so sendEnvelopeParam can reach the engine when a message is sent.
	 */
	private MidiHost midiHost;
	private float scale;
	private Table table;
	/**
	 * Each slider's listener is tied to one envelope index: RATE n sends index n, and LEVEL n
	 * sends index n + 4.
	 */
	public ParamSlider rate1Slider;
	public ParamSlider rate2Slider;
	public ParamSlider rate3Slider;
	public ParamSlider rate4Slider;
	public ParamSlider level1Slider;
	public ParamSlider level2Slider;
	public ParamSlider level3Slider;
	public ParamSlider level4Slider;

	public EnvelopeEditPanel(MidiHost midiHost, float scale,
                             Texture sliderBackNormalTex, Texture sliderBackPressedTex, Texture sliderKnobNormalTex,
                             Texture sliderKnobPressedTex, Texture panelBackNormalTex, BitmapFont font, BitmapFont boldFont)
	{
		this.midiHost = midiHost;
		this.scale = scale;

		// The table gets fixed bounds of 2676 by 603 and zero padding, and its children are placed
		// with absolute setPosition calls through addActor rather than through table cells.
		table = new Table();
		// Lets the table itself, and not only its children, receive touches.
		table.setTouchable(Touchable.enabled);
		table.setBackground(new TextureRegionDrawable(new TextureRegion(panelBackNormalTex)));
		table.setBounds(0, 0, 2676, 603);
		table.pad(0);
		// create and configure all widgets on panel

		rate1Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"RATE 1", 0, 99, 0);
		rate1Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				// The int cast truncates the slider's double value before it is sent.
				sendEnvelopeParam(1, (int) newValue);
			}
		});

		rate2Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"RATE 2", 0, 99, 0);
		rate2Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(2, (int) newValue);
			}
		});

		rate3Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"RATE 3", 0, 99, 0);
		rate3Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(3, (int) newValue);
			}
		});

		rate4Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"RATE 4", 0, 99, 0);
		rate4Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(4, (int) newValue);
			}
		});

		level1Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"LEVEL 1", 0, 99, 0);
		level1Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				// Level indices continue after the rates, so LEVEL 1 is index 5, which
				// sendEnvelopeParam maps to part 1, control 2.
				sendEnvelopeParam(5, (int) newValue);
			}
		});

		level2Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"LEVEL 2", 0, 99, 0);
		level2Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(6, (int) newValue);
			}
		});

		level3Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"LEVEL 3", 0, 99, 0);
		level3Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(7, (int) newValue);
			}
		});

		level4Slider = new ParamSlider(scale, sliderBackNormalTex, sliderBackPressedTex, sliderKnobNormalTex,
				sliderKnobPressedTex, 256, 256, font, boldFont,
				"LEVEL 4", 0, 99, 0);
		level4Slider.setListener(new ValueListener()
		{
			@Override
			public void onValueChanged(double newValue)
			{
				sendEnvelopeParam(8, (int) newValue);
			}
		});

		// fill panel
		rate1Slider.setPosition(0, 316);
		// The top row at y 316 holds the rates in four columns 256 apart, from x 0 to 768; the
		// bottom row at y 35 holds the levels in the same columns.
		table.addActor(rate1Slider);
		rate2Slider.setPosition(256, 316);
		table.addActor(rate2Slider);
		rate3Slider.setPosition(512, 316);
		table.addActor(rate3Slider);
		rate4Slider.setPosition(768, 316);
		table.addActor(rate4Slider);

		level1Slider.setPosition(0, 35);
		table.addActor(level1Slider);
		level2Slider.setPosition(256, 35);
		table.addActor(level2Slider);
		level3Slider.setPosition(512, 35);
		table.addActor(level3Slider);
		level4Slider.setPosition(768, 35);
		table.addActor(level4Slider);
		addActor(table);
	}

	/**
	 * Index 1 maps to part 0, control 126, and index 2 to part 0, control 127; indices 3 to 8 map
	 * to part 1 with controls 0 to 5, so index 4 gives part 1, control 1. An index outside 1 to 8
	 * matches no case and keeps the defaults, part 0 and control 126, the same as index 1.
	 */
	private void sendEnvelopeParam(int index, int value)
	{
		byte[] msg = new byte[7];

		int ctrl = 126;
		int part = 0;
		switch (index)
		{
			case 1:
				break;
			case 2:
				ctrl = 127;
				break;
			case 3:
				part = 1;
				ctrl = 0;
				break;
			case 4:
				part = 1;
				ctrl = 1;
				break;
			case 5:
				part = 1;
				ctrl = 2;
				break;
			case 6:
				part = 1;
				ctrl = 3;
				break;
			case 7:
				part = 1;
				ctrl = 4;
				break;
			case 8:
				part = 1;
				ctrl = 5;
				break;
		}

		// 0xf0 and 0xf7 are the System Exclusive start and end bytes; between them come two fixed
		// header bytes, then part, control and value. The byte cast keeps the low eight bits, so
		// values from 0 to 99 pass unchanged.
		msg[0] = (byte) 0xf0;
		msg[1] = (byte) 0x43;
		msg[2] = 0x10;
		msg[3] = (byte) part;
		msg[4] = (byte) ctrl;
		msg[5] = (byte) value;
		msg[6] = (byte) 0xf7;

		midiHost.getEngine().sendSysex(msg);
	}
}
