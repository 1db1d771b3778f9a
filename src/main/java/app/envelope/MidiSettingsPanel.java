/*
 * Builds a fixed-size libGDX scene2d panel of MIDI settings: a device select box, a scrollable
 * list of channel toggles, driver, Bluetooth, port-autoselect and 432 Hz buttons, five octave
 * toggles and a console panel for messages. Clicks are turned into calls on app.listener, into app
 * channel selections, or into control-change messages sent through the host's engine. Channel
 * clicks run onChannelsChanged, which keeps primarySelection and secondarySelection in step with
 * the channel group and sends both to app. The constructor ends with refreshDeviceStatus, which
 * reads app.programNumber and the static DriverSelector flags to set toggle states, visibility and
 * the console message. The channel list stays an empty table until setChannelNames fills it, and
 * that call also resets both selections.
 */
package app.envelope;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

import app.console.ConsolePanel;
import app.midi.MidiHost;
import app.patch.DriverSelector;
import app.patch.SynthApp;

public class MidiSettingsPanel extends Group {

    /**
     * Replaced by a new table on each setChannelNames call and set as the scroll pane's content.
     */
    private Table itemTable;
    private MidiHost midiHost;
    private SynthApp app;
    /**
     * Zero-based channel index, or -1 for none; starts at 0 to match button "1", which the
     * constructor checks.
     */
    private int primarySelection;
    /**
     * Zero-based index of the second checked channel, or -1 for none.
     */
    private int secondarySelection;
    /**
     * Seconds left before restart. One counter is shared by every countdown task the driver toggle
     * schedules.
     */
    private int restartCountdown;
    private Table rootTable;
    public SelectBox deviceSelect;
    private ButtonGroup channelGroup;
    /**
     * Slot i holds the button named i + 1; setChannelNames shows and relabels the slots by this
     * index.
     */
    private TextButton[] channelButtons;
    /**
     * Drawable made from data/list_panel.png and used as the channel table's background; the
     * constructor parameter of the same name is a different texture, which goes to the console
     * panel.
     */
    private Drawable listBackground;
    private ScrollPane listScroll;
    private final TextButton usbLegacyButton;
    private final TextButton bluetoothButton;
    private final TextButton portAutoselectButton;
    private ConsolePanel consolePanel;
    private ButtonGroup octaveGroup;

    /**
     * Creates every widget and places it at absolute coordinates inside rootTable, then syncs
     * states and messages with refreshDeviceStatus; host is final so the 432 Hz listener can reach
     * its engine.
     */
    public MidiSettingsPanel(final MidiHost host, SynthApp app, Texture panelBackground,
                              Texture consoleBg, Texture listBackground,
                              BitmapFont titleFont, BitmapFont textFont) {

        this.midiHost = host;
        this.app = app;
        this.primarySelection = 0;
        this.secondarySelection = -1;
        this.restartCountdown = 3;

        rootTable = new Table();
        // A Table defaults to childrenOnly; enabling touch lets the panel background take touches
        // that land between widgets.
        rootTable.setTouchable(Touchable.enabled);
        rootTable.setBackground(new TextureRegionDrawable(new TextureRegion(panelBackground)));
        // Children are added with addActor rather than as cells, so the table does not lay them
        // out and each keeps the absolute position set further down.
        rootTable.setBounds(0, 0, 1338, 301.5f);
        rootTable.pad(0);

        // Loaded again on each construction; every widget here is styled from this skin.
        Skin skin = new Skin(Gdx.files.internal("skin/uiskin.json"));

        deviceSelect = new SelectBox(skin);
        deviceSelect.setSize(430,40);

        ArrayList<String> devices = new ArrayList<String>();
        String[] arrayDevices = devices.toArray(new String[devices.size()]);
        deviceSelect.setItems(arrayDevices);

        // The index is read when the selection changes and is applied one second later on the
        // Timer. Each change schedules its own task, so two quick changes apply both indices in
        // turn.
        deviceSelect.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                Gdx.app.log("MIDI", "SELECTED " + deviceSelect.getSelected());
                // Captured now because the task reads it later, after the user may have changed
                // the selection again.
                final int selected = deviceSelect.getSelectedIndex();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        app.selectMidiDevice(selected);
                    }
                }, 1f);

            }
        });


        channelGroup = new ButtonGroup();
        // Only ten channel buttons exist, so setChannelNames can show and label at most ten
        // channels.
        channelButtons = new TextButton[10];

        final TextButton buttonC01 = new TextButton("1", skin, "toggle");
        final TextButton buttonC02 = new TextButton("2", skin, "toggle");
        final TextButton buttonC03 = new TextButton("3", skin, "toggle");
        final TextButton buttonC04 = new TextButton("4", skin, "toggle");
        final TextButton buttonC05 = new TextButton("5", skin, "toggle");
        final TextButton buttonC06 = new TextButton("6", skin, "toggle");
        final TextButton buttonC07 = new TextButton("7", skin, "toggle");
        final TextButton buttonC08 = new TextButton("8", skin, "toggle");
        final TextButton buttonC09 = new TextButton("9", skin, "toggle");
        final TextButton buttonC10 = new TextButton("10", skin, "toggle");


        channelButtons[0] = buttonC01;
        channelButtons[1] = buttonC02;
        channelButtons[2] = buttonC03;
        channelButtons[3] = buttonC04;
        channelButtons[4] = buttonC05;
        channelButtons[5] = buttonC06;
        channelButtons[6] = buttonC07;
        channelButtons[7] = buttonC08;
        channelButtons[8] = buttonC09;
        channelButtons[9] = buttonC10;



        channelGroup.add(buttonC01);
        channelGroup.add(buttonC02);
        channelGroup.add(buttonC03);
        channelGroup.add(buttonC04);
        channelGroup.add(buttonC05);
        channelGroup.add(buttonC06);
        channelGroup.add(buttonC07);
        channelGroup.add(buttonC08);
        channelGroup.add(buttonC09);
        channelGroup.add(buttonC10);

        // The name stays numeric after setChannelNames replaces the label text, which is why
        // onChannelsChanged parses the name and not the text.
        buttonC01.setName("1");
        buttonC02.setName("2");
        buttonC03.setName("3");
        buttonC04.setName("4");
        buttonC05.setName("5");
        buttonC06.setName("6");
        buttonC07.setName("7");
        buttonC08.setName("8");
        buttonC09.setName("9");
        buttonC10.setName("10");

        // Runs after the button's own click handling, so the group's checked set already includes
        // this click when onChannelsChanged reads it.
        buttonC01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC03.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC04.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC05.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC06.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC07.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC08.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC09.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        buttonC10.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onChannelsChanged();
            }
        });
        // Up to two channels may be checked and none is required. Checking a third unchecks the
        // one checked most recently, so the group never holds more than two.
        channelGroup.setMaxCheckCount(2);
        channelGroup.setMinCheckCount(0);
        channelGroup.setUncheckLast(true);
        // ButtonGroup matches this by button text. "1" is buttonC01's label here, which agrees
        // with primarySelection starting at 0.
        channelGroup.setChecked("1");


        /// LIST AREA ///
        Texture listPanelTexture = new Texture(Gdx.files.internal("data/list_panel.png"));
        // Drawn behind the channel buttons once setChannelNames builds itemTable.
        this.listBackground = new TextureRegionDrawable(new TextureRegion(listPanelTexture));

        Table listTable = new Table();

        listScroll = new ScrollPane(listTable);
        listScroll.setBounds(0, 0, 460, 230);

        // Scrolls only vertically; the scroll bar sits on the right side, over the content, and
        // fades when idle.
        listScroll.setScrollingDisabled(true, false);
        listScroll.setFadeScrollBars(true);
        listScroll.setScrollbarsOnTop(true);
        listScroll.setScrollBarPositions(false, true);
        listScroll.setSmoothScrolling(false);
        listScroll.setTransform(true);


        usbLegacyButton = new TextButton("USB LEGACY DRIVER", skin, "toggle");
        usbLegacyButton.setSize(130, 50);
        usbLegacyButton.getLabelCell().width(100);
        usbLegacyButton.getLabel().setWrap(true);
        usbLegacyButton.invalidate(); // ensure it is updated
        usbLegacyButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Checked sends driver mode 2 and unchecked sends 1; refreshDeviceStatus checks
                // this button when app.programNumber is 2.
                if (usbLegacyButton.isChecked()) {
                    app.listener.setDriverMode(2);
                } else {
                    app.listener.setDriverMode(1);
                }
                // The task repeats every second, starting at once, and drives the restart
                // countdown from 3. Each click schedules another repeating task on the shared Timer;
                // every task stops once the countdown has passed 0.
                restartCountdown = 3;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (restartCountdown < 0) {
                            cancel();
                            return;
                        }
                        tickRestartCountdown();
                    }
                }, 0f, 1f);
            }

        });

        // Uses the default style rather than toggle, so it does not stay checked; each click asks
        // for a Bluetooth connection with argument 1.
        bluetoothButton = new TextButton("BLUETOOTH CONNECT", skin);
        bluetoothButton.setSize(130, 50);
        bluetoothButton.getLabelCell().width(100);
        bluetoothButton.getLabel().setWrap(true);
        bluetoothButton.invalidate(); // ensure it is updated
        bluetoothButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                app.listener.connectBluetooth(1);
            }

        });

        // Local only, so refreshDeviceStatus cannot set it; it starts unchecked, and its two sent
        // values are the panel's only record of the choice.
        final TextButton button432hz = new TextButton(" 432 Hz ", skin, "toggle");
        button432hz.setSize(140, 50);
        button432hz.getLabelCell().width(90);
        button432hz.getLabel().setWrap(true);
        button432hz.invalidate(); // ensure it is updated
        button432hz.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (button432hz.isChecked()) {
                    // Controller 119 on channel 0 gets value 18 when checked and 50 when
                    // unchecked.
                    host.getEngine().sendControlChange(0, 119, 18);
                } else {
                    host.getEngine().sendControlChange(0, 119, 50);
                }
            }

        });

        portAutoselectButton = new TextButton("PORT AUTOSELECT", skin, "toggle");
        portAutoselectButton.setSize(130, 50);
        portAutoselectButton.getLabelCell().width(100);
        portAutoselectButton.getLabel().setWrap(true);
        portAutoselectButton.invalidate(); // ensure it is updated
        portAutoselectButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Passes the new checked state straight on; refreshDeviceStatus reads the static
                // DriverSelector.portAutoselect flag to set this button.
                boolean mode = portAutoselectButton.isChecked();
                app.listener.setPortAutoselect(mode);
            }

        });


        Actor label = new Label("SELECT MIDI DEVICE: ", skin);

        // Receives the listBackground texture parameter twice, not the list_panel drawable stored
        // in the field.
        consolePanel = new ConsolePanel(consoleBg, listBackground, listBackground, 400, 120, titleFont, textFont);

        // One octave must stay checked. With a minimum of one, clicking the checked button does
        // not uncheck it.
        octaveGroup = new ButtonGroup();
        TextButton buttonOct0 = new TextButton("OCTAVE  0", skin, "toggle");
        TextButton buttonOctMinus2 = new TextButton("OCTAVE -2", skin, "toggle");
        TextButton buttonOctMinus1 = new TextButton("OCTAVE -1", skin, "toggle");
        TextButton buttonOctPlus1 =  new TextButton("OCTAVE +1", skin, "toggle");
        TextButton buttonOctPlus2 =  new TextButton("OCTAVE +2", skin, "toggle");
        buttonOct0.setSize(80,60);
        buttonOct0.getLabelCell().width(70);
        buttonOct0.getLabel().setWrap(true);
        buttonOct0.invalidate(); // ensure it is updated

        buttonOctMinus2.setSize(80,60);
        buttonOctMinus2.getLabelCell().width(70);
        buttonOctMinus2.getLabel().setWrap(true);
        buttonOctMinus2.invalidate(); // ensure it is updated

        buttonOctMinus1.setSize(80,60);
        buttonOctMinus1.getLabelCell().width(70);
        buttonOctMinus1.getLabel().setWrap(true);
        buttonOctMinus1.invalidate(); // ensure it is updated

        buttonOctPlus1.setSize(80,60);
        buttonOctPlus1.getLabelCell().width(70);
        buttonOctPlus1.getLabel().setWrap(true);
        buttonOctPlus1.invalidate(); // ensure it is updated

        buttonOctPlus2.setSize(80,60);
        buttonOctPlus2.getLabelCell().width(70);
        buttonOctPlus2.getLabel().setWrap(true);
        buttonOctPlus2.invalidate(); // ensure it is updated


        // The order of add, not the order on screen, fixes getCheckedIndex: 0 is OCTAVE 0, 1 is
        // -2, 2 is -1, 3 is +1, 4 is +2.
        octaveGroup.add(buttonOct0);
        octaveGroup.add(buttonOctMinus2);
        octaveGroup.add(buttonOctMinus1);
        octaveGroup.add(buttonOctPlus1);
        octaveGroup.add(buttonOctPlus2);


        octaveGroup.setMaxCheckCount(1);
        octaveGroup.setMinCheckCount(1);
        octaveGroup.setUncheckLast(true);
        // Matched by label text, so it needs the two spaces in "OCTAVE  0".
        octaveGroup.setChecked("OCTAVE  0");


        buttonOct0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendOctave();
            }
        });
        buttonOctMinus2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendOctave();
            }
        });
        buttonOctMinus1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendOctave();
            }
        });
        buttonOctPlus1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendOctave();
            }
        });
        buttonOctPlus2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendOctave();
            }
        });


        // Coordinates are relative to rootTable's bottom-left corner; the console sits to the
        // right of the 460-wide channel list.
        consolePanel.setPosition(480, 90);
        rootTable.addActor(consolePanel);

        label.setPosition(20,250);
        rootTable.addActor(label);




        listScroll.setPosition(0, 20);
        rootTable.addActor(listScroll);
        deviceSelect.setPosition(20, 200);
        rootTable.addActor(deviceSelect);


        usbLegacyButton.setPosition(480, 220);

        rootTable.addActor(usbLegacyButton);

        bluetoothButton.setPosition(615, 220);
        rootTable.addActor(bluetoothButton);

        portAutoselectButton.setPosition(750,220);
        rootTable.addActor(portAutoselectButton);

        button432hz.setPosition(885, 220);
        rootTable.addActor(button432hz);

        // On screen the octave buttons run left to right -2, -1, 0, +1, +2, 80 pixels apart,
        // unlike the group's index order.
        buttonOctMinus2.setPosition(480, 20);
        rootTable.addActor(buttonOctMinus2);
        buttonOctMinus1.setPosition(560, 20);
        rootTable.addActor(buttonOctMinus1);
        buttonOct0.setPosition(640, 20);
        rootTable.addActor(buttonOct0);
        buttonOctPlus1.setPosition(720, 20);
        rootTable.addActor(buttonOctPlus1);
        buttonOctPlus2.setPosition(800, 20);
        rootTable.addActor(buttonOctPlus2);

        this.addActor(rootTable);
        // Must follow every widget's creation, because it sets states on the toggles, the list and
        // the console panel.
        refreshDeviceStatus();

    }



    /**
     * Console output per tick: 3, 2, 1, then 0 with a restart. The counter then stands at -1,
     * which stops the ticking task.
     */
    private void tickRestartCountdown () {
        consolePanel.showMessage("RESTART in : " + restartCountdown + " sec.");
        // At 0 the general line above has already printed the same text, so "0 sec." shows twice
        // before restart is called.
        if (restartCountdown < 1) {
            consolePanel.showMessage("RESTART in : 0 sec.");
            app.listener.restart();

        }
        // Decremented after the check, so the tick that calls restart leaves the counter at -1.
        restartCountdown--;

    }

    /**
     * Rebuilds the two selections from the group's checked buttons and always sends both to app,
     * changed or not.
     */
    private void onChannelsChanged()
    {
        // Buttons are listed in the order they were checked, because the group appends on check
        // and removes on uncheck.
        Array<TextButton> checkedArray = channelGroup.getAllChecked();
        int[] checkedChannels = new int[checkedArray.size];

        for (int i = 0; i < checkedArray.size; i++) {
            // Button names 1 to 10 become channel indices 0 to 9.
            checkedChannels[i] = Integer.parseInt(checkedArray.get(i).getName()) - 1;
        }

        if (checkedChannels.length == 0) {
            primarySelection = -1;
            secondarySelection = -1;
        }
        else if (checkedChannels.length == 1) {
            // For example, with primary 2 and secondary 5, unchecking index 5 leaves [2], so
            // secondary is cleared. Unchecking index 2 instead leaves [5], so primary becomes -1
            // and secondary stays 5.
            if (primarySelection == -1 && secondarySelection == -1)
            {
                primarySelection = checkedChannels[0];
            }
            if (primarySelection == checkedChannels[0])
            {
                secondarySelection = -1;
            } else {
                primarySelection = -1;
            }
        } else if (checkedChannels.length == 2) {
            // Each slot is updated only when the other slot still matches, whichever of the two
            // buttons it holds. Two checked buttons that match neither slot leave both selections
            // unchanged.
            if (primarySelection == checkedChannels[0]) {
                // For example, with primary 0 and secondary 3, checking index 6 unchecks the
                // last-checked index 3, leaving [0, 6]. Primary still matches, so secondary
                // becomes 6.
                secondarySelection = checkedChannels[1];
            }
            if (secondarySelection == checkedChannels[1]) {
                primarySelection = checkedChannels[0];
            }
            if (primarySelection == checkedChannels[1]) {
                secondarySelection = checkedChannels[0];
            }
            if (secondarySelection == checkedChannels[0]) {
                primarySelection = checkedChannels[1];
            }
        }

        // Primary is sent before secondary on each call, including -1 for empty slots.
        app.selectPrimaryChannel(primarySelection);
        app.selectSecondaryChannel(secondarySelection);
    }

    /**
     * Sends controller 118 on channel 0 with the checked button's group index as the value. For
     * example, checking OCTAVE -2 (index 1) sends 1.
     */
    private void sendOctave()
    {
        int index = octaveGroup.getCheckedIndex();
        if (index == 0) {
            midiHost.getEngine().sendControlChange(0, 118, 0);
        } else if (index == 1) {
          midiHost.getEngine().sendControlChange(0, 118, 1);
        } else if (index == 2) {
          midiHost.getEngine().sendControlChange(0, 118, 2);
        } else if (index == 3) {
          midiHost.getEngine().sendControlChange(0, 118, 3);
        } else if (index == 4) {
          midiHost.getEngine().sendControlChange(0, 118, 4);
        } else {
          // Reached only for an index outside 0 to 4, such as -1 when nothing is checked, and then
          // it sends the same value as OCTAVE 0.
          midiHost.getEngine().sendControlChange(0, 118, 0);

        }
    }

    /**
     * Sets toggle states and visibility and writes one console message chosen by sdkVersion,
     * hasMidiSupport and hasUsbHost, then shows either the channel list or the device select by
     * app.programNumber.
     */
    private void refreshDeviceStatus()
    {

        // The legacy driver toggle is checked only when programNumber is 2, the mode that checking
        // it sends.
        if (app.programNumber == 2) {
            usbLegacyButton.setChecked(true);
        } else {
            usbLegacyButton.setChecked(false);
        }

        if (DriverSelector.portAutoselect) {
            portAutoselectButton.setChecked(true);
        } else {
            portAutoselectButton.setChecked(false);
        }

        // Below 23 the legacy toggle is hidden and hasMidiSupport is not read; only hasUsbHost
        // picks the message.
        if (DriverSelector.sdkVersion < 23) {
            usbLegacyButton.setVisible(false);
            if (!DriverSelector.hasUsbHost) {
                consolePanel.showMessage("WARNING: Your device " + DriverSelector.deviceName +
                        " does NOT support USB OTG HOST mode (android.hardware.usb.host) and android.software.midi. You cannot use midi controllers with this device!" );
                // Status 1 is set only on the paths where hasUsbHost is false and the MIDI-support
                // branch applies.
                consolePanel.setStatus(1);
            } else {
                consolePanel.showMessage("WARNING: Your device " + DriverSelector.deviceName +
                        " does NOT support android.software.midi. You can use only the Legacy USB driver!" );

            }
        } else {
            if (!DriverSelector.hasMidiSupport) {
                usbLegacyButton.setVisible(false);
                if (!DriverSelector.hasUsbHost) {
                    consolePanel.showMessage("WARNING: Your device " + DriverSelector.deviceName +
                            " does NOT support USB OTG HOST mode (android.hardware.usb.host) and android.software.midi. You cannot use midi controllers with this device!" );
                    consolePanel.setStatus(1);
                } else {
                    consolePanel.showMessage("WARNING: Your device " + DriverSelector.deviceName +
                            " does NOT support android.software.midi. You can use only the Legacy USB driver!" );
                }
            } else {
                if (!DriverSelector.hasUsbHost) {
                    consolePanel.showMessage("WARNING: Your device " + DriverSelector.deviceName +
                            " does NOT support " + "USB OTG HOST mode (android.hardware.usb.host). You can try to use Bluetooth midi controller!");
                    usbLegacyButton.setVisible(false);
                } else {
                    // Any programNumber other than 1 is reported as the legacy OTG driver.
                    String driverName = (app.programNumber == 1) ? "ANDROID SERVICE MIDI" : "USB LEGACY OTG";
                    consolePanel.showMessage("Your device " + DriverSelector.deviceName +
                            " supports both android.software.midi and USB OTG hardware.usb.host.\n You are using the " + driverName + " driver.");
                    usbLegacyButton.setVisible(true);
                }
            }
        }

        // Runs after the checks above. It decides the channel list, select box, Bluetooth and
        // autoselect widgets by programNumber alone, while the legacy toggle keeps the visibility
        // set above.
        if (app.programNumber == 1) {
            listScroll.setVisible(true);
            deviceSelect.setVisible(false);
            bluetoothButton.setVisible(true);
            portAutoselectButton.setVisible(true);
        } else {
            listScroll.setVisible(false);
            deviceSelect.setVisible(true);
            bluetoothButton.setVisible(false);
            portAutoselectButton.setVisible(false);
        }
    }

    /**
     * Relabels and shows the first names.size() channel buttons in a new list table, hides the
     * rest, clears both selections and checks channel 0 when port autoselect is on.
     */
    public void setChannelNames(ArrayList<String> names)
    {
        for (int i = 0; i < names.size(); i++) {
            // Guards names beyond the ten buttons; their text is dropped.
            if (channelButtons.length > i)
            channelButtons[i].setText(names.get(i).toUpperCase());
        }

        int num = names.size();

        // Adding the same buttons to this new table moves them out of the previous one, which the
        // scroll pane no longer holds.
        itemTable = new Table();

        itemTable.setBackground(listBackground);

        listScroll.setActor(itemTable);

        // For example, three names show buttons 1 to 3 as rows 360 by 40 and hide buttons 4 to 10;
        // an empty list hides all ten.
        for (int i = 0; i < channelButtons.length; i++) {
            if (i < num) {
               channelButtons[i].setVisible(true);
               itemTable.add(channelButtons[i]).width(360).height(40).pad(4,0,4,60);
               itemTable.row();
            } else {
               channelButtons[i].setVisible(false);
            }

        }

        // Clears both slots here and sends -1 for each, because the uncheck below does not go
        // through onChannelsChanged.
        primarySelection = -1;
        secondarySelection = -1;
        this.app.selectPrimaryChannel(-1);
        this.app.selectSecondaryChannel(secondarySelection);

        // A minimum check count of 0 lets the group end with nothing checked.
        channelGroup.uncheckAll();

        // Checking the button from code fires no click listener, so the primary slot and app are
        // set directly to match it. With no names, nothing is selected.
        if (DriverSelector.portAutoselect && num > 0) {
            primarySelection = 0;
            this.app.selectPrimaryChannel(0);
            channelButtons[0].setChecked(true);


        }


    }


}
