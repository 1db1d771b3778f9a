/*
 * Lays out 32 preset buttons in a fixed grid of eight columns and four rows, and later writes
 * patch names onto them. The constructor creates ChoiceButtons numbered 1 to 32, keeps them in
 * patchCells in that order and places them on a background table. updateNames walks the engine's
 * patch-name list, reached through midiHost, and writes the name at list position k onto the
 * button at patchCells index k. Each button receives midiHost, the app and its number, and the
 * panel attaches no listeners of its own.
 */
package app.envelope;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.button.ChoiceButton;
import app.midi.MidiHost;
import app.patch.SynthApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's single child is table, and the 32 buttons are children of table.
 */
public class PresetGridPanel extends Group
{
	/**
	 * Kept for updateNames, which fetches the current name list from the engine on each call.
	 */
	private MidiHost midiHost;
	private Table table;
	/**
	 * A raw list of the 32 buttons in creation order, so list index i holds the button numbered i
	 * + 1; entries come back as Object and are cast to ChoiceButton.
	 */
	private List patchCells;

	/**
	 * app is passed on to the buttons and is not kept by the panel.
	 */
	public PresetGridPanel(MidiHost midiHost, SynthApp app,
			Texture choiceBackNormalTex, Texture choiceBackPressedTex, Texture choiceKnobPressedTex,
			Texture panelBackNormalTex, BitmapFont font, BitmapFont boldFont)
	{
		this.midiHost = midiHost;
		table = new Table();
		table.setTouchable(Touchable.enabled);
		// The background texture is drawn behind the whole grid.
		table.setBackground(new TextureRegionDrawable(new TextureRegion(panelBackNormalTex)));

		// The column step is 256, so the eight columns start at x 0 to 1792, inside the table's
		// 2676 width.
		int cellWidth = 256;
		// The bounds are fixed at 2676 by 603; the four rows start 148 apart at y 0, 148, 296 and
		// 444.
		table.setBounds(0, 0, 2676, 603);

		table.pad(0);

		// The last argument is the button's number, 1 to 32, which also gives its place in
		// left-to-right, top-to-bottom order across the grid.
		Actor patchCell1 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 1);
		Actor patchCell2 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 2);
		Actor patchCell3 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 3);
		Actor patchCell4 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 4);
		Actor patchCell5 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 5);
		Actor patchCell6 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 6);
		Actor patchCell7 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 7);
		Actor patchCell8 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 8);
		Actor patchCell9 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 9);
		Actor patchCell10 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 10);
		Actor patchCell11 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 11);
		Actor patchCell12 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 12);
		Actor patchCell13 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 13);
		Actor patchCell14 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 14);
		Actor patchCell15 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 15);
		Actor patchCell16 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 16);
		// Buttons 17 to 32 follow the same pattern, with only the number changing.
		Actor patchCell17 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 17);
		Actor patchCell18 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 18);
		Actor patchCell19 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 19);
		Actor patchCell20 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 20);
		Actor patchCell21 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 21);
		Actor patchCell22 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 22);
		Actor patchCell23 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 23);
		Actor patchCell24 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 24);
		Actor patchCell25 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 25);
		Actor patchCell26 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 26);
		Actor patchCell27 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 27);
		Actor patchCell28 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 28);
		Actor patchCell29 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 29);
		Actor patchCell30 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 30);
		Actor patchCell31 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 31);
		Actor patchCell32 = new ChoiceButton(midiHost, app,
											choiceBackNormalTex, choiceBackPressedTex, choiceKnobPressedTex,
											256, 148, font, boldFont, 32);

		// Buttons are added in number order so that patchCells.get(k) lines up with the name at
		// position k in updateNames.
		patchCells = new ArrayList();
		patchCells.add(patchCell1);
		patchCells.add(patchCell2);
		patchCells.add(patchCell3);
		patchCells.add(patchCell4);
		patchCells.add(patchCell5);
		patchCells.add(patchCell6);
		patchCells.add(patchCell7);
		patchCells.add(patchCell8);

		// The second group of eight fills the second grid row.
		patchCells.add(patchCell9);
		patchCells.add(patchCell10);
		patchCells.add(patchCell11);
		patchCells.add(patchCell12);
		patchCells.add(patchCell13);
		patchCells.add(patchCell14);
		patchCells.add(patchCell15);
		patchCells.add(patchCell16);

		patchCells.add(patchCell17);
		patchCells.add(patchCell18);
		patchCells.add(patchCell19);
		patchCells.add(patchCell20);
		patchCells.add(patchCell21);
		patchCells.add(patchCell22);
		patchCells.add(patchCell23);
		patchCells.add(patchCell24);

		patchCells.add(patchCell25);
		patchCells.add(patchCell26);
		patchCells.add(patchCell27);
		patchCells.add(patchCell28);
		patchCells.add(patchCell29);
		patchCells.add(patchCell30);
		patchCells.add(patchCell31);
		patchCells.add(patchCell32);

		// fill panel
		patchCell1.setPosition(cellWidth * 0, 444 + 0);
		// Row 1 at y 444 is the top row because y points up in scene2d; cell n sits at x = 256 ×
		// ((n − 1) mod 8), so cell 5 lands at x 1024.
		table.addActor(patchCell1);
		patchCell2.setPosition(cellWidth * 1, 444 + 0);
		table.addActor(patchCell2);
		patchCell3.setPosition(cellWidth * 2, 444 + 0);
		table.addActor(patchCell3);
		patchCell4.setPosition(cellWidth * 3, 444 + 0);
		table.addActor(patchCell4);
		patchCell5.setPosition(cellWidth * 4, 444 + 0);
		table.addActor(patchCell5);
		patchCell6.setPosition(cellWidth * 5, 444 + 0);
		table.addActor(patchCell6);
		patchCell7.setPosition(cellWidth * 6, 444 + 0);
		table.addActor(patchCell7);
		patchCell8.setPosition(cellWidth * 7, 444 + 0);
		table.addActor(patchCell8);

		// Row 2 sits at y 296, 148 below row 1, and cell 11 lands at x 512.
		patchCell9.setPosition(cellWidth * 0, 296 + 0);
		table.addActor(patchCell9);
		patchCell10.setPosition(cellWidth * 1, 296 + 0);
		table.addActor(patchCell10);
		patchCell11.setPosition(cellWidth * 2, 296 + 0);
		table.addActor(patchCell11);
		patchCell12.setPosition(cellWidth * 3, 296 + 0);
		table.addActor(patchCell12);
		patchCell13.setPosition(cellWidth * 4, 296 + 0);
		table.addActor(patchCell13);
		patchCell14.setPosition(cellWidth * 5, 296 + 0);
		table.addActor(patchCell14);
		patchCell15.setPosition(cellWidth * 6, 296 + 0);
		table.addActor(patchCell15);
		patchCell16.setPosition(cellWidth * 7, 296 + 0);
		table.addActor(patchCell16);

		// Row 3 sits at y 148, with cells 17 to 24.
		patchCell17.setPosition(cellWidth * 0, 148 + 0);
		table.addActor(patchCell17);
		patchCell18.setPosition(cellWidth * 1, 148 + 0);
		table.addActor(patchCell18);
		patchCell19.setPosition(cellWidth * 2, 148 + 0);
		table.addActor(patchCell19);
		patchCell20.setPosition(cellWidth * 3, 148 + 0);
		table.addActor(patchCell20);
		patchCell21.setPosition(cellWidth * 4, 148 + 0);
		table.addActor(patchCell21);
		patchCell22.setPosition(cellWidth * 5, 148 + 0);
		table.addActor(patchCell22);
		patchCell23.setPosition(cellWidth * 6, 148 + 0);
		table.addActor(patchCell23);
		patchCell24.setPosition(cellWidth * 7, 148 + 0);
		table.addActor(patchCell24);

		// Row 4 at y 0 is the bottom edge of the table, and cell 32 lands at x 1792, y 0.
		patchCell25.setPosition(cellWidth * 0, 0 + 0);
		table.addActor(patchCell25);
		patchCell26.setPosition(cellWidth * 1, 0 + 0);
		table.addActor(patchCell26);
		patchCell27.setPosition(cellWidth * 2, 0 + 0);
		table.addActor(patchCell27);
		patchCell28.setPosition(cellWidth * 3, 0 + 0);
		table.addActor(patchCell28);
		patchCell29.setPosition(cellWidth * 4, 0 + 0);
		table.addActor(patchCell29);
		patchCell30.setPosition(cellWidth * 5, 0 + 0);
		table.addActor(patchCell30);
		patchCell31.setPosition(cellWidth * 6, 0 + 0);
		table.addActor(patchCell31);
		patchCell32.setPosition(cellWidth * 7, 0 + 0);
		table.addActor(patchCell32);
		// The table is added to the group once all 32 buttons are placed in it.
		addActor(table);
	}

	/**
	 * Writes names in list order: name 0 goes to button 1, name 1 to button 2, and so on. With
	 * fewer than 32 names, the remaining buttons keep their previous text.
	 */
	public void updateNames()
	{
		// Counts names rather than written buttons, so it keeps rising past 31 while the guard
		// skips the extra names.
		int index = 0;

		// The cast is unchecked, so a list element that is not a String fails with
		// ClassCastException when the loop assigns it to name.
		for (String name : (List<String>) midiHost.getEngine().getPatchNames())
		{
			// This guards patchCells.get, which would throw for any index past 31.
			if (index < 32)
			{
				// The cast is needed because the raw list returns Object.
				ChoiceButton choiceButton = (ChoiceButton) patchCells.get(index);
				choiceButton.setText(name);
			}
			index++;
		}
	}
}
