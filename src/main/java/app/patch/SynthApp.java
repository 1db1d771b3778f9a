/*
 * Runs the libGDX front end of a six-operator synthesizer editor. create loads textures and fonts,
 * then builds a scene2d stage holding keyboard rows, overlapping editor panels, a header of panel
 * buttons and three side columns; it also opens a SQLite table of timed unlocks and installs
 * in-app purchases. Header and side buttons call selectPanel and selectOperator, which decide
 * which panels and columns are visible. MIDI callbacks such as onNoteOn, onControlChange and
 * onProgramChange push incoming values into the same widgets. Ad banners slide in from a timer and
 * out from purchase callbacks, driven by the static paid flag and getUnlockedItems.
 */
package app.patch;

import app.envelope.EnvelopeEditPanel;
import app.envelope.EffectPanel;
import app.envelope.EnvelopePanel;
import app.envelope.ModulationPanel;
import app.envelope.OperatorEditPanel;
import app.envelope.PresetGridPanel;
import app.envelope.TileGridPanel;
import app.envelope.TogglePanel;
import app.envelope.MidiSettingsPanel;
import app.button.SpriteButton;
import app.button.TextSpriteButton;
import app.midi.AudioControl;
import app.midi.MidiHost;
import app.midi.MidiSender;
import app.monitor.MonitorDisplay;
import app.piano.KeyboardPanel;
import app.piano.PianoKey;
import app.ui.TextTicker;
import app.ui.SplashOverlay;
import app.ui.TexturePanel;
import app.ui.slider.SliderView;
import app.ui.slider.ValueListener;
import app.voice.EnvelopeSet;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps widgets, textures and fonts in fields so the selection methods, MIDI callbacks and resize
 * can reach them after create; most of them stay null until create and buildUi have run.
 */
public class SynthApp extends ApplicationAdapter {

    /**
     * Static, so all instances share it. Only handleTransaction writes it, and only ever to true;
     * after that getUnlockedItems reports all six slots unlocked and the slide-in methods do
     * nothing.
     */
    private static boolean paid;
    private EnvelopeEditPanel pitchEnvEditor;
    /**
     * Ticker in the voice column that flashes on incoming MIDI and shows monitor text; it is null
     * until buildUi, which is why the callbacks check it before use.
     */
    private TextTicker midiButton;
    /**
     * Content item taken from the engine once, in the constructor; nothing in this class assigns
     * it again.
     */
    public ContentItem synthEngine;
    private Stage stage;
    private Group keyboardGroup;
    private EffectPanel effectEditor;
    private Texture synthPanelTex;
    private TexturePanel adPanel;
    private Database mdatabase;
    /**
     * No assignment to this field appears in this class, yet create calls install on it and the
     * remove-ads button and handleInstall use it, so it must be set on this public field before
     * create runs.
     */
    public PurchaseManager purchaseManager;
    /**
     * Set to ContentItem.defaultProgram in the constructor; selectProgram neither reads nor
     * updates it.
     */
    public int programNumber;
    /**
     * Header buttons; selectPanel gives the chosen one its down sprite and the others their up
     * sprites.
     */
    private TextSpriteButton frequencyButton, lfoButton, voiceButton, envelopeButton, pitchEnvButton, fxButton, keyboardButton, systemButton;
    private TextSpriteButton removeAdsButton;
    private boolean renderReady;
    /**
     * Platform bridge that receives permission, unlock, message, MIDI-selection and activity
     * requests from this class.
     */
    public final DriverSelector listener;
    private ModulationPanel lfoEditor;
    private KeyboardPanel secondKeyboard;
    /**
     * Bounds on the number of keyboard rows: removePanel stops at minPanelCount and addPanel stops
     * at maxPanelCount.
     */
    private int minPanelCount = 1;
    private int maxPanelCount = 2;
    private MidiHost synthCore;
    /**
     * 0.008 divided by the screen density, computed in create and handed to the editor panels and
     * both wheels.
     */
    private float knobScale;
    private Texture algorithm13Tex;
    private Texture algorithm14Tex;
    private MidiSender platformHandler;
    private PresetGridPanel bankPanel;
    private Texture algorithm01Tex;
    private TextSpriteButton operator6Button;
    private TextSpriteButton operator5Button;
    private EnvelopePanel envelopeEditor;
    private OperatorEditPanel operatorEditor;
    private Texture bigOnOrangeTex;
    private Texture bigOffLilacTex;
    private TextSpriteButton operator4Button;
    private Texture algorithm11Tex;
    private Texture buyDownTex;
    private Texture algorithm31Tex;
    private boolean initialized;
    private Texture algorithm26Tex;
    private Texture operatorOneTex;
    private Texture buyUpTex;
    private BitmapFont dxFont;
    private MonitorDisplay monitorDisplay;
    private TextSpriteButton operator3Button;
    private Texture algorithmBaseTex;
    private TextSpriteButton operator2Button;
    private BitmapFont miriamSmallFont;
    private Texture algorithm28Tex;
    private BitmapFont digitalFontRed;
    private Texture algorithm22Tex;
    private Texture operatorSixTex;
    private BitmapFont dxSmallFont;
    private MidiSettingsPanel midiSelector;
    private Texture bigOnRedTex;
    private Texture algorithm29Tex;
    private Texture romThreeTex;
    private Texture wheelTopTex;
    private TileGridPanel loadPanel;
    private Table headerTable;
    private BitmapFont miriamFont;
    private Texture algorithm21Tex;
    private Texture algorithm04Tex;
    private BitmapFont robotoFont;
    private Texture bigOnDxTex;
    private Texture algorithm12Tex;
    private Texture bigMonitorTex;
    private Texture midiBaseTex;
    private Texture jarreTex;
    private Texture algorithm02Tex;
    private float density;
    private Texture algorithm06Tex;
    private Texture operatorFiveTex;
    private Texture romOneTex;
    private Texture displayOverTex;
    private Texture algorithm17Tex;
    private Group operatorPanel;
    private Texture latinTex;
    private KeyboardPanel firstKeyboard;
    private Texture prodTex;
    private Texture algorithmOverTex;
    private Texture operatorTwoTex;
    private Texture algorithm23Tex;

    /**
     * Six on/off flags, one per operator, stored in reverse: index 0 belongs to operator 6 and
     * index 5 to operator 1, as sendKnobValue writes them. create fills all six with 1.
     */
    public int[] operatorSwitches;
    private Texture algorithm27Tex;
    private Texture algorithm15Tex;
    private Texture buttonOnTex;
    private Texture algorithm25Tex;
    private Texture algorithm05Tex;
    private Texture algorithm16Tex;
    private Texture algorithm09Tex;
    private Texture keyWidthMinusDownTex;
    private Texture operatorThreeTex;
    private Texture bigOffPaleTex;
    private Texture algorithm30Tex;
    private SliderView pitchWheel;
    private Texture leadTex;
    private Texture knobTexture;
    private Texture algorithm19Tex;
    private Texture knobDownTex;
    private Texture bankUpTex;
    private Texture bassTex;
    private Texture algorithm20Tex;
    private Texture algorithm10Tex;
    private Texture percTex;
    private Texture algorithm07Tex;
    private Texture algorithm08Tex;
    private Texture algorithm32Tex;
    private Texture algorithm18Tex;
    private Texture algorithm03Tex;
    private Texture pianoTex;
    private Texture bigOnPaleTex;
    private Texture romTwoTex;
    private Texture doubleDownTex;
    private Texture indiaTex;
    private Texture keyWidthMinusUpTex;
    private Texture knobOverTex;
    private BitmapFont miriamGreenFont;

    private boolean ready;
    private Logger logger;
    private Texture voiceBankUpTex;
    private Texture operatorOffTex;
    private Texture algorithm24Tex;
    private Texture bestTex;
    /**
     * Horizontal shift of 28 applied to the header buttons after VOICE; slideInAd and animatePanel
     * reuse it so the ad banner keeps the x of the LFO button.
     */
    private int panelOffset;
    private Texture efxTex;
    private Texture doubleUpTex;
    /**
     * Header ad strip four button slots wide. It is parked at y 300, above the 215-high header,
     * and slides down to y 0 over the buttons when slot 0 of the unlock check is closed.
     */
    private SpriteButton adBanner;
    private Group topGroup;
    private Texture operatorFourTex;
    private Texture splashTex;
    private Texture organTex;
    private Texture voicesDownTex;
    private SplashOverlay splashOverlay;
    private SliderView modWheel;
    private Texture unpressedTex;
    private Texture voiceUpTex;
    private Texture bankDownTex;
    private Texture waveSawDown;
    private Texture waveSqr;
    /**
     * Number of keyboard rows create asks for; with maxPanelCount at 2, both rows start on screen.
     */
    private int initialPanelCount = 2;
    private Texture topPanelTex;
    /**
     * Last value passed to onPermissionResult, where 1 means granted.
     */
    private int selectedPermission;
    private Texture pressedTex;
    private Texture bigOffDxTex;
    private BitmapFont digitalFontSmall;

    private Texture logoTex;
    private Texture waveSine;
    private Texture leftPanelTex;
    private Texture wheelTex;
    private Texture voiceOverTex;

    private int screenWidth;
    private int screenHeight;
    private TogglePanel midiPanel;
    private Group voicePanel;
    private Group systemPanel;
    private TextSpriteButton operator1Button;
    private Texture midiLed1Tex;
    private Texture midiLed2Tex;
    private Texture monitorTex;
    private Texture adPanelTex;
    private Texture adPanelBigTex;
    private Texture navigatorTexture;
    private Texture keyWidthPlusUpTex;
    private Texture keyWidthPlusDownTex;
    private Texture knobUpTex;
    private Texture buttonOffTex;
    private Texture displayBaseTex;
    private Texture voicesUpTex;
    private Texture loadUpTex;
    private Texture loadDownTex;
    private Texture synthVoiceTex;
    private Texture bigOffOrangeTex;
    private Texture bigOnLilacTex;
    private Texture bigOffRedTex;
    private Texture operatorOnTex;
    private Texture voiceDownTex;
    private Texture waveTri;
    private Texture waveSawUp;
    private Texture waveShold;
    private Texture voiceBankUpTex2;

    /**
     * Initialises the platform MIDI sender before wrapping it in a MidiHost, then reads the
     * engine's content item and the default program. No textures or widgets are made here; all of
     * those come from create.
     */
    public SynthApp(MidiSender platformHandler, DriverSelector listener) {
        this.platformHandler = platformHandler;
        this.listener = listener;
        platformHandler.init();

        synthCore = new MidiHost(platformHandler);
        synthEngine = synthCore.getEngine().getContentItem();
        programNumber = ContentItem.defaultProgram;
    }

    /**
     * Drops the top keyboard row unless only minPanelCount rows remain. It shrinks the group by
     * one 400-unit row and rescales so the remaining rows fill 85% of the screen height. The
     * removed row is the last child, which addPanel placed at y 400.
     */
    private void removePanel() {
        int size = keyboardGroup.getChildren().size;

        if (size == minPanelCount) return;

        KeyboardPanel keyboardPanelActor = ((KeyboardPanel) keyboardGroup.getChildren().get(size - 1));
        keyboardPanelActor.clear();
        keyboardPanelActor.remove();
        keyboardGroup.sizeBy(0, -400);
        keyboardGroup.setPosition(screenWidth * 0.1f, screenHeight * 0.0f);
        // Example: at 1080 px high with one row left, the y scale is 918 / 400 = 2.295, and the x
        // scale maps 1000 group units onto 90% of the screen width.
        keyboardGroup.setScale(screenWidth * 0.9f / 1000f, screenHeight * 0.85f / (keyboardGroup.getChildren().size * 400f));
    }

    /**
     * Points the operator editor, the envelope editor and their selectors at one operator, 1 to 6.
     * It then gives the matching side-column button its down sprite and the other five their up
     * sprites. A number outside 1 to 6 still reaches the editors but leaves the buttons as they
     * were.
     */
    private void selectOperator(int operator) {
        operatorEditor.selectOperator(operator);
        envelopeEditor.select(operator);
        operatorEditor.waveSelector.setState(operator);
        envelopeEditor.modeSwitch.setState(operator);

        switch (operator) {
            case 1:
                operator1Button.useDownSprite();
                operator2Button.useUpSprite();
                operator3Button.useUpSprite();
                operator4Button.useUpSprite();
                operator5Button.useUpSprite();
                operator6Button.useUpSprite();
                return;
            case 2:
                operator1Button.useUpSprite();
                operator2Button.useDownSprite();
                operator3Button.useUpSprite();
                operator4Button.useUpSprite();
                operator5Button.useUpSprite();
                operator6Button.useUpSprite();
                return;
            case 3:
                operator1Button.useUpSprite();
                operator2Button.useUpSprite();
                operator3Button.useDownSprite();
                operator4Button.useUpSprite();
                operator5Button.useUpSprite();
                operator6Button.useUpSprite();
                return;
            case 4:
                operator1Button.useUpSprite();
                operator2Button.useUpSprite();
                operator3Button.useUpSprite();
                operator4Button.useDownSprite();
                operator5Button.useUpSprite();
                operator6Button.useUpSprite();
                return;
            case 5:
                operator1Button.useUpSprite();
                operator2Button.useUpSprite();
                operator3Button.useUpSprite();
                operator4Button.useUpSprite();
                operator5Button.useDownSprite();
                operator6Button.useUpSprite();
                return;
            case 6:
                operator1Button.useUpSprite();
                operator2Button.useUpSprite();
                operator3Button.useUpSprite();
                operator4Button.useUpSprite();
                operator5Button.useUpSprite();
                operator6Button.useDownSprite();
                return;
            default:
                return;
        }

    }

    /**
     * Switches the shared area above the keyboard to one panel. Every case sets all nine content
     * panels and the three side columns explicitly, so the result never depends on what was
     * showing before. Codes: 1 bank grid, 2 LFO, 3 operator editor, 4 envelope, 5 pitch envelope,
     * 6 effects, 7 keyboard only, 10 load grid, 11 MIDI toggle panel, 12 MIDI settings. Any other
     * code, including the 8 sent by the system button, changes nothing.
     */
    private void selectPanel(int item) {
        switch (item) {
            case 1:
                // Only this case refreshes the grid's names, and it does so before the grid
                // becomes visible.
                bankPanel.updateNames();
                bankPanel.setVisible(true);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useDownSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                // Cases 1, 10 and 11 show the system column (voices, bank, load), cases 3 and 4
                // show the operator column, and the rest show the voice column with the wheels.
                operatorPanel.setVisible(false);
                voicePanel.setVisible(false);
                systemPanel.setVisible(true);
                return;
            case 2:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(true);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useDownSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(true);
                systemPanel.setVisible(false);
                return;
            case 3:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(true);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useDownSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(true);
                voicePanel.setVisible(false);
                systemPanel.setVisible(false);
                return;
            case 4:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(true);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useDownSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(true);
                voicePanel.setVisible(false);
                systemPanel.setVisible(false);
                return;
            case 5:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(true);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useDownSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(true);
                systemPanel.setVisible(false);
                return;
            case 6:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(true);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useDownSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(true);
                systemPanel.setVisible(false);
                return;
            case 7:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useDownSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(true);
                systemPanel.setVisible(false);
                // Besides hiding every editor, this makes sure two keyboard rows are showing;
                // updatePanels(2) does nothing when both are already there.
                updatePanels(2);
                return;
            case 10:
                bankPanel.setVisible(false);
                loadPanel.setVisible(true);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                // The load grid is opened from the system column but lights the VOICE header
                // button, as cases 1 and 11 do.
                voiceButton.useDownSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(false);
                systemPanel.setVisible(true);
                return;
            case 11:
                // Asks the platform for permission first; the answer arrives later through
                // onPermissionResult, which updates the panel shown here.
                listener.requestPermission();
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(true);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(false);
                voiceButton.useDownSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(false);
                systemPanel.setVisible(true);
                return;
            case 12:
                bankPanel.setVisible(false);
                loadPanel.setVisible(false);
                midiPanel.setVisible(false);
                lfoEditor.setVisible(false);
                operatorEditor.setVisible(false);
                envelopeEditor.setVisible(false);
                pitchEnvEditor.setVisible(false);
                effectEditor.setVisible(false);
                midiSelector.setVisible(true);
                voiceButton.useUpSprite();
                lfoButton.useUpSprite();
                frequencyButton.useUpSprite();
                envelopeButton.useUpSprite();
                pitchEnvButton.useUpSprite();
                fxButton.useUpSprite();
                keyboardButton.useUpSprite();
                operatorPanel.setVisible(false);
                voicePanel.setVisible(true);
                systemPanel.setVisible(false);
                return;
            default:
        }
    }

    /**
     * Moves the header ad banner from its parked y of 300 down to y 0 over two seconds with an
     * elastic ease; x stays at 3 * 260 + 28 = 808. Nothing is added once paid is set. The timer
     * calls this again while slot 0 stays locked, and a move to y 0 while the banner already sits
     * at y 0 leaves it in place.
     */
    private void slideInAd() {
        MoveToAction action = new MoveToAction();
        int x = 3 * 260 + panelOffset;
        int y = 0;
        action.setPosition(x, y);
        action.setDuration(2);
        action.setInterpolation(Interpolation.elastic);
        if (!isPaid())
            adBanner.addAction(action);

    }

    /**
     * Same two-second elastic slide for the banner inside the load grid, to its local origin;
     * animatePanel(2, ...) sends it back to y 800.
     */
    private void slideInPanelA() {
        MoveToAction action = new MoveToAction();
        float x = 0;
        float y = 0;
        action.setPosition(x, y);
        action.setDuration(2);
        action.setInterpolation(Interpolation.elastic);
        if (!isPaid())
            loadPanel.adBanner.addAction(action);

    }

    /**
     * Same slide for the banner inside the MIDI toggle panel; animatePanel(3, ...) sends it back
     * to y 800.
     */
    private void slideInPanelB() {
        MoveToAction action = new MoveToAction();
        float x = 0;
        float y = 0;
        action.setPosition(x, y);
        action.setDuration(2);
        action.setInterpolation(Interpolation.elastic);
        if (!isPaid())
            midiPanel.adBanner.addAction(action);

    }

    /**
     * Adds a keyboard row unless maxPanelCount rows already exist. The first row goes at y 0 and
     * the second at y 400, each built from the shared key and navigator textures and added to the
     * group before its init runs. The group then grows by 400 and is rescaled: width fills 90% of
     * the screen and all rows share 85% of the height. Example at 1920 x 1080 with two rows: x
     * scale 1728 / 1000 = 1.728, y scale 918 / 800 = 1.1475.
     */
    private void addPanel() {
        int size = keyboardGroup.getChildren().size;

        if (size == maxPanelCount) return;
        if (keyboardGroup.getChildren().size == 0) {
            // The index passed in is the current row count, 0 here, matching the row's y offset of
            // 0 * 400.
            firstKeyboard = new KeyboardPanel(size, synthCore, this, unpressedTex, pressedTex, navigatorTexture, navigatorTexture, navigatorTexture, navigatorTexture, keyWidthPlusUpTex, keyWidthPlusDownTex, keyWidthMinusUpTex, keyWidthMinusDownTex);

            firstKeyboard.setPosition(0, size * 400f);
            keyboardGroup.addActor(firstKeyboard);
            keyboardGroup.sizeBy(0, 400);
            firstKeyboard.init();
        } else if (keyboardGroup.getChildren().size == 1) {
            secondKeyboard = new KeyboardPanel(size, synthCore, this, unpressedTex, pressedTex, navigatorTexture, navigatorTexture, navigatorTexture, navigatorTexture, keyWidthPlusUpTex, keyWidthPlusDownTex, keyWidthMinusUpTex, keyWidthMinusDownTex);

            secondKeyboard.setPosition(0, size * 400f);
            keyboardGroup.addActor(secondKeyboard);
            keyboardGroup.sizeBy(0, 400);
            secondKeyboard.init();
        }
        // Only x is offset, to clear the side column; y stays 0 so the rows sit on the bottom
        // edge.
        keyboardGroup.setPosition(screenWidth * 0.1f, 0);
        keyboardGroup.setScale(screenWidth * 0.9f / 1000f, screenHeight * 0.85f / (keyboardGroup.getChildren().size * 400f));
    }

    /**
     * Runs on the repeating timer from buildUi. It reads the unlock slots for category 1 and
     * slides each banner whose slot is still false back in: slot 0 drives the header banner, slot
     * 1 the load-grid banner, slot 2 the MIDI-panel banner. When paid, every slot is true and no
     * slide starts.
     */
    private void refreshUnlocks() {
        boolean[] unlockedItems = getUnlockedItems(1);

        for (int i = 0; i < unlockedItems.length; i++) {
            boolean filterIsAvailable = unlockedItems[i];
        }

        if (!unlockedItems[0]) {
            slideInAd();
        }

        if (!unlockedItems[1]) {
            slideInPanelA();
        }
        if (!unlockedItems[2]) {
            slideInPanelB();
        }

    }

    /**
     * 1 switches between one and two keyboard rows, 2 only adds the second row.
     * @param i
     */
    private void updatePanels(int i) {

        // Both checks compare against the count read here, before any removal. With 2 rows, case 1
        // removes one and the fall-through sees the old size 2, so it skips addPanel. With 1 row,
        // case 1 does nothing and falls through, and addPanel adds one.
        int size = keyboardGroup.getChildren().size;

        switch (i) {
            case 1:
                if (size == 2)
                    removePanel();
            // Reached both directly and by falling through from case 1.
            case 2:
                if (size == 1)
                    addPanel();
            default:
        }
    }

    /**
     * Builds the purchase callbacks. A successful install can start a restore; each restored or
     * newly bought transaction goes through handleTransaction; cancel, purchase errors and install
     * errors are logged and shown through the listener. Restore errors are only logged. The flag
     * is captured by the anonymous class, which is why it is final.
     */
    private PurchaseObserver createPurchaseObserver(final boolean restoreOnInstall) {
        PurchaseObserver pay = new PurchaseObserver() {

            @Override
            public void handleRestore(Transaction[] transactions)
            {String t = "Restoring purchase: " + transactions.length;
                Gdx.app.log("PAY", t);
                // An empty array only logs a count of 0 and handles nothing.
                for (int i = 0; i < transactions.length; i++)  handleTransaction(transactions[i]);
                }

            @Override
            public void handleRestoreError(Throwable e) { Gdx.app.error("PAY", "PurchaseObserver: " + "handleRestoreError!: " + e.getMessage()); }

            @Override
            public void handlePurchaseCanceled() { Gdx.app.error("PAY", "Purchase canceled by the user");
                listener.showMessage("Purchase canceled by the user"); }

            @Override
            public void handlePurchaseError(Throwable e) { String m ="Error: " + e.getMessage();
                Gdx.app.error("PAY", m);
                listener.showMessage(m); }

            @Override
            public void handlePurchase(Transaction transaction) { String m ="Purchasing: " + transaction.getIdentifier();
                Gdx.app.error("PAY", m);
                handleTransaction(transaction); }

            @Override

            public void handleInstall() {
                Gdx.app.log("PAY", "handleInstall successfully..");
                // create passes true, so earlier entitlements come back through handleRestore and
                // paid can become true on a fresh install without a new purchase.
                if (restoreOnInstall) {
                    purchaseManager.purchaseRestore();
                }
            }

            @Override
            public void handleInstallError(Throwable e) {
                String m = "PurchaseObserver: " + "handleInstallError!: " + e.getMessage();
                Gdx.app.error("PAY", m);
                listener.showMessage(m);
            }
        };
        return pay;
    }

    /**
     * Hides one banner by sliding it away over two seconds with an elastic ease. p 1 sends the
     * header banner back to y 300; p 2 and p 3 send the load-grid and MIDI-panel banners to y 800.
     * Any other p returns before an actor is chosen.
     */
    private void animatePanel(int p, int item) {
        MoveToAction action = new MoveToAction();
        Actor a;

        switch (p) {
            case 1:
                action.setPosition(3 * 260 + panelOffset, 300);
                action.setDuration(2);
                action.setInterpolation(Interpolation.elastic);
                a = adBanner;
                break;
            case 2:
                action.setPosition(0, 800);
                action.setDuration(2);
                action.setInterpolation(Interpolation.elastic);
                a = loadPanel.adBanner;
                break;
            case 3:
                action.setPosition(0, 800);
                action.setDuration(2);
                action.setInterpolation(Interpolation.elastic);
                a = midiPanel.adBanner;
                break;
            default:
                return;
        }

        a.addAction(action);
    }

    /**
     * Runs once, one second after buildUi. It loads program 0 into the editors, opens the LFO
     * panel at operator 1, and hides the remove-ads button if a restore has already set paid.
     * Last, it hides the splash overlay that has covered the stage until then.
     */
    private void showInitialPanels() {
        selectProgram(0);
        selectPanel(2);
        selectOperator(1);
        if (paid && removeAdsButton != null) removeAdsButton.setVisible(false);
        splashOverlay.setVisible(false);
    }

    /**
     * Builds the header, the three side columns and the banners, then starts the timers. It needs
     * the textures, fonts, stage and content panels from create, because its click handlers and
     * the delayed showInitialPanels call into them. Side columns are stacks of 128-unit slots
     * counted from the bottom; header buttons are 260 units wide and laid out left to right.
     * Column positions and scales set here are replaced by resize.
     */
    private void buildUi() {
        adPanel = new TexturePanel(logoTex, logoTex, 0, 0, 200, 128, true);
        Actor leftPanel1 = new TexturePanel( leftPanelTex,  leftPanelTex, 0, 0, 200, 128, true);
        Actor leftPanel2 = new TexturePanel( leftPanelTex,  leftPanelTex, 0, 0, 200, 128, true);
        Actor leftPanel3 = new TexturePanel( leftPanelTex,  leftPanelTex, 0, 0, 200, 128, true);
        Actor leftPanel4 = new TexturePanel( leftPanelTex,  leftPanelTex, 0, 0, 200, 128, true);

        midiButton = new TextTicker(midiBaseTex, midiLed1Tex, midiLed2Tex, dxSmallFont, 0, 0, 200, 128);

        // Opens the MIDI settings panel, code 12.
        midiButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) { selectPanel(12); } });

        removeAdsButton = new TextSpriteButton(buyUpTex, buyDownTex, buyUpTex, 200, 128, miriamSmallFont, "", 18);

        removeAdsButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                // Buys the entitlement registered as remove_ads in create; the result returns
                // through the observer's handlePurchase or its error callbacks.
                purchaseManager.purchase("remove_ads");
            }
        });

        voicePanel = new Group();
        stage.addActor(voicePanel);

        voicePanel.setBounds(screenWidth * 0.9f, screenHeight * 0.15f, 200, 640);
        // Provisional scale only: resize sets each column to 0.1 of the width and 0.7 of the
        // height over 200 by 640 units.
        voicePanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 5f * 128f);
        voicePanel.setVisible(true);

        pitchWheel = new SliderView(knobScale, wheelTopTex, wheelTex, knobOverTex, 100, 384, digitalFontSmall, miriamSmallFont, "PITCH", 0, 127, true);

        pitchWheel.setValueListener(new ValueListener() {

            @Override
            public void onValueChanged(double value) {
                // Scales the 0..127 wheel to the 14-bit bend range in whole steps of 128, so 64
                // gives 8192 and 127 gives 16256. Math.round returns a long, which is cast to int
                // before the multiply.
                int v = (int) Math.round(value) * 128;
                synthCore.getEngine().sendPitchBend(0, v);
            }
        });
        // Starts the wheel at its centre, 64, the same value loadPatch resets it to.
        pitchWheel.setValue(64);


        modWheel = new SliderView(knobScale, wheelTopTex, wheelTex, knobOverTex, 100, 384, digitalFontSmall, miriamSmallFont, "WHEEL", 0,
                127, false);
        modWheel.setValueListener(new ValueListener() {

            @Override
            public void onValueChanged(double value) {
                // Sends the wheel position as controller 1 on channel index 0, truncating the
                // double to an int.
                synthCore.getEngine().sendControlChange(0, 1, (int) value);
            }
        });
        modWheel.setValue(0);

        // ## LEFT GROUP PANEL START ##
        adPanel.setPosition(0, 5 * 128);
        // Slot 5 is the top of the voice column and the MIDI ticker takes slot 4. The remove-ads
        // button is added after leftPanel1 in slot 3, so it draws over that backing tile.
        voicePanel.addActor(adPanel);

        midiButton.setPosition(0, 4 * 128);
        voicePanel.addActor(midiButton);
        leftPanel1.setPosition(0, 3 * 128);
        voicePanel.addActor(leftPanel1);
        removeAdsButton.setPosition(0, 3 * 128);
        voicePanel.addActor(removeAdsButton);

        // The two 100-wide wheels share the bottom of the 200-wide column.
        pitchWheel.setPosition(0, 0);
        voicePanel.addActor(pitchWheel);

        modWheel.setPosition(100, 0);
        voicePanel.addActor(modWheel);

        systemPanel = new Group();
        stage.addActor(systemPanel);

        // Starts hidden; selectPanel shows it for codes 1, 10 and 11.
        systemPanel.setBounds(screenWidth * 0.9f, screenHeight * 0.15f, 200, 640);
        systemPanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 5f * 128f);
        systemPanel.setVisible(false);

        // Three backing tiles fill slots 0 to 2, and the voices, bank and load buttons take slots
        // 5, 4 and 3.
        leftPanel2.setPosition(0 * 128, 0 * 128);
        systemPanel.addActor(leftPanel2);
        leftPanel3.setPosition(0 * 128, 1 * 128);
        systemPanel.addActor(leftPanel3);
        leftPanel4.setPosition(0 * 128, 2 * 128);
        systemPanel.addActor(leftPanel4);

        Actor voicesButton = new TextSpriteButton(voicesUpTex, voicesDownTex, voicesDownTex, 200, 128,
                miriamSmallFont, "VOICES", 12);
        // VOICES opens the bank grid (1), BANK the load grid (10) and LOAD the MIDI toggle panel
        // (11).
        voicesButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) { selectPanel(1); } });

        Actor bankButton = new TextSpriteButton(bankUpTex, bankDownTex, bankDownTex, 200, 128,
                miriamSmallFont, "BANK", 14);
        bankButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(10);
            }
        });

        Actor loadButton = new TextSpriteButton(loadUpTex, loadDownTex, loadDownTex, 200, 128,
                miriamSmallFont, "LOAD", 14);
        loadButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(11);
            }
        });
        loadButton.setPosition(0, 3 * 128);

        systemPanel.addActor(loadButton);
        bankButton.setPosition(0, 4 * 128);
        systemPanel.addActor(bankButton);
        voicesButton.setPosition(0, 5 * 128);
        systemPanel.addActor(voicesButton);

        // Operator buttons take one 128-unit slot each, operator 1 at the top, and each click
        // calls selectOperator with its own number.
        operator1Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOnTex, 200, 128,
                miriamSmallFont, "OPERATOR 1", 13);
        operator1Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(1);
            }
        });

        operator2Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOnTex, 200, 128,
                miriamSmallFont, "OPERATOR 2", 13);
        operator2Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(2);
            }
        });

        operator3Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOnTex, 200, 128,
                miriamSmallFont, "OPERATOR 3", 13);
        operator3Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(3);
            }
        });

        operator4Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOffTex, 200, 128,
                miriamSmallFont, "OPERATOR 4", 13);
        operator4Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(4);
            }
        });

        operator5Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOffTex, 200, 128,
                miriamSmallFont, "OPERATOR 5", 13);
        operator5Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(5);
            }
        });

        operator6Button = new TextSpriteButton(operatorOffTex, operatorOnTex, operatorOffTex, 200, 128,
                miriamSmallFont, "OPERATOR 6", 13);
        operator6Button.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                selectOperator(6);
            }
        });

        operatorPanel = new Group();
        stage.addActor(operatorPanel);

        operator1Button.setPosition(0, 5 * 128);
        operatorPanel.addActor(operator1Button);
        operator2Button.setPosition(0, 4 * 128);
        operatorPanel.addActor(operator2Button);
        operator3Button.setPosition(0, 3 * 128);
        operatorPanel.addActor(operator3Button);
        operator4Button.setPosition(0, 2 * 128);
        operatorPanel.addActor(operator4Button);
        operator5Button.setPosition(0, 1 * 128);
        operatorPanel.addActor(operator5Button);
        operator6Button.setPosition(0, 0 * 128);
        operatorPanel.addActor(operator6Button);
        operatorPanel.setVisible(true);
        operatorPanel.setBounds(screenWidth * 0.9f, screenHeight * 0.15f, 200, 640);
        operatorPanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 5f * 128f);
        // Ends hidden; selectPanel shows it only for codes 3 and 4.
        operatorPanel.setVisible(false);

        // Four header slots wide, 1040 units. A click asks the listener to unlock item 1 in
        // category 1.
        adBanner = new SpriteButton(adPanelTex, adPanelTex, bigOffOrangeTex, 4 * 260, 215, miriamFont, "AD PANEL");
        adBanner.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                listener.requestUnlock(1, 1);
            }
        });
        // Two slots wide; clicking it opens the bank grid, as the VOICE button does.
        monitorDisplay = new MonitorDisplay(monitorTex, bigOnOrangeTex, bigOffOrangeTex, 2 * 260, 215, dxFont);
        monitorDisplay.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(1);
            }
        });

        voiceButton = new TextSpriteButton(bigOffOrangeTex, bigOnOrangeTex, bigOffOrangeTex, 260, 215, miriamFont,
                "VOICE", 18);
        voiceButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(1);
            }
        });

        lfoButton = new TextSpriteButton(bigOffLilacTex, bigOnLilacTex, bigOffLilacTex, 260, 215, miriamFont, "LFO",
                18);
        lfoButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(2);
            }
        });

        frequencyButton = new TextSpriteButton(bigOffDxTex, bigOnDxTex, bigOffDxTex, 260, 215, miriamFont,
                "FREQUENCY", 18);
        frequencyButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(3);
            }
        });

        envelopeButton = new TextSpriteButton(bigOffDxTex, bigOnDxTex, bigOffDxTex, 260, 215, miriamFont,
                "ENVELOPE", 18);
        envelopeButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(4);
            }
        });

        pitchEnvButton = new TextSpriteButton(bigOffRedTex, bigOnRedTex, bigOffRedTex, 260, 215, miriamFont,
                "PITCH ENV", 18);
        pitchEnvButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(5);
            }
        });

        fxButton = new TextSpriteButton(bigOffPaleTex, bigOnPaleTex, bigOffPaleTex, 260, 215, miriamFont, "FX",
                18);
        fxButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(6);
            }
        });

        keyboardButton = new TextSpriteButton(bigOffPaleTex, bigOnPaleTex, bigOffPaleTex, 260, 215, miriamFont,
                "KEYBOARD", 18);
        keyboardButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(7);
            }
        });

        systemButton = new TextSpriteButton(bigOffDxTex, bigOnDxTex, bigOffDxTex, 260, 215, miriamFont,
                "SYSTEM", 18);
        systemButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) {
                selectPanel(8);
            }
        });

        topGroup = new Group();
        stage.addActor(topGroup);

        headerTable = new Table();
        // 2891 units wide, the same width resize divides the screen width by, so the header spans
        // the full screen.
        headerTable.setBounds(0, 0, 2891, 215);

        TextureRegionDrawable background = new TextureRegionDrawable(new TextureRegion(topPanelTex));
        headerTable.setBackground(background);
        topGroup.addActor(headerTable);
        // Must be set before the button positions below and before any banner slide reads it.
        panelOffset = 28;

        topGroup.addActor(voiceButton);
        voiceButton.setPosition(20, 0);
        topGroup.addActor(monitorDisplay);
        // Resulting x positions: VOICE at 20, monitor from 288 to 808, then one 260-wide slot per
        // button, from LFO at 808 to KEYBOARD at 2108.
        monitorDisplay.setPosition(260 + panelOffset, 0);
        topGroup.addActor(lfoButton);
        lfoButton.setPosition(3 * 260 + panelOffset, 0);
        topGroup.addActor(frequencyButton);
        frequencyButton.setPosition(4 * 260 + panelOffset, 0);
        topGroup.addActor(envelopeButton);
        envelopeButton.setPosition(5 * 260 + panelOffset, 0);
        topGroup.addActor(pitchEnvButton);
        pitchEnvButton.setPosition(6 * 260 + panelOffset, 0);
        topGroup.addActor(fxButton);
        fxButton.setPosition(7 * 260 + panelOffset, 0);
        topGroup.addActor(keyboardButton);
        keyboardButton.setPosition(8 * 260 + panelOffset, 0);

        topGroup.addActor(adBanner);
        // Added after the buttons, so it draws on top and takes their clicks while it covers x 808
        // to 1848, the LFO, FREQUENCY, ENVELOPE and PITCH ENV buttons. Its start y of 300 keeps it
        // above the 215-high header until slideInAd moves it.
        adBanner.setPosition(3 * 260 + panelOffset, 1 * 300);

        // First check after 30 seconds, then every 20 seconds. libGDX Timer tasks run on the main
        // loop thread, so the slides can touch actors directly.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                refreshUnlocks();
            }
        }, 30, 20);

        // One-shot after one second; until it runs, the splash overlay added below covers the
        // stage.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                showInitialPanels();
            }
        }, 1);

        // Added last so it draws above everything, and made 100 px wider than the screen.
        splashOverlay = new SplashOverlay(splashTex, screenWidth + 100, screenHeight);
        stage.addActor(splashOverlay);
    }

    /**
     * Shows the first name of the list on the monitor and opens the bank grid at operator 1; the
     * list needs at least one element, and it must be a String for the cast.
     */
    public void setPatchName(List patchNames) {
        String pName = (String) patchNames.get(0);
        monitorDisplay.showPatchName(pName);
        selectPanel(1);
        selectOperator(1);
    }

    /**
     * Maps a 14-bit bend back onto the 0..127 wheel by integer division: 8192 becomes 64 and 8191
     * becomes 63. The null checks let the platform call this before buildUi has made the widgets.
     */
    public void onPitchBend(int chan, int value) {

        if (pitchWheel != null) pitchWheel.setValue(value / 128);
        if (midiButton != null) midiButton.setFlashing(true);
    }

    /**
     * Loads the program into the editors through selectProgram, then selects operator 1 again so
     * the operator and envelope editors show operator 1 of the newly loaded voice. The values 126
     * and 127 step the program instead of loading one, as selectProgram describes.
     */
    public void onProgramChange(int chan, int value) {
        if (midiButton != null) midiButton.setFlashing(true);
        Gdx.app.log("PATCH", "PROGRAM CHANGE program: " + value);
        selectOperator(1);
        selectProgram(value);
        selectOperator(1);
    }

    /**
     * Opens a 300-second unlock window for one item. An existing row for the item and category has
     * its start reset to now and its end to now + 300; otherwise a new row is inserted with the
     * same two values. All times are Unix seconds from SQLite's strftime('%s', 'now'). Example: at
     * now = 1000 the row holds 1000 and 1300, and getUnlockedItems reports the item until the
     * clock reaches 1300.
     */
    public void recordItemPurchase(int itemId, int category_id) {
        DatabaseCursor cursor = null;
        try {
            String query1 = " SELECT * FROM t_items WHERE item_id = " + itemId + " AND category_id = " + category_id + "";
            cursor = mdatabase.rawQuery(query1);

        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        int recordCount = cursor.getCount();

        try {
            if (recordCount > 0) {
                String query2 = "UPDATE t_items SET timestamp = strftime('%s', 'now'), timestop = strftime('%s', 'now') + (300)  WHERE item_id = " + itemId + " AND category_id = " + category_id + "";
                mdatabase.execSQL(query2);
            } else {
                String createTime = "strftime('%s', 'now')";
                String closeTime = "strftime('%s', 'now')+ (300) ";

                String query2 = "INSERT INTO t_items (item_id, category_id, timestamp, timestop) " + "VALUES (" + itemId + "," + category_id + ", " + createTime + ", " + closeTime + ")";
                mdatabase.execSQL(query2);
            }

        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        // itemId doubles as the banner selector: 1 is the header banner, 2 the load-grid banner
        // and 3 the MIDI-panel banner.
        animatePanel(itemId, category_id);
    }

    public void onResumeAds() {

    }

    /**
     * Stores one operator's on/off flag and sends all six flags as one system-exclusive message.
     * operator must be 1 to 6, giving index 6 - operator. value must be 0 or 1, or the binary
     * parse throws. Operator 6 is the most significant bit and operator 1 the least. Example: all
     * flags 1 and operator 2 set to 0 gives 111101, which is 61. That number fills the sixth byte,
     * between the standard 0xF0 start byte and 0xF7 end byte.
     */
    public void sendKnobValue(int operator, int value) {
        operatorSwitches[6 - operator] = value;
        // the six entries are read as one binary number
        String result = "";
        for (int i = 0; i < operatorSwitches.length; i++) {
            result += operatorSwitches[i];
        }

        byte[] sysex = {(byte) 0xF0, 0x43, 0x10, 0x01, 0x1B, (byte) Integer.parseInt(result, 2), (byte) 0xF7};
        synthCore.getEngine().sendSysex(sysex);
    }

    /**
     * Puts text on the MIDI ticker and highlights it, and clearMonitorText undoes both; before
     * buildUi has made the ticker, the call does nothing.
     */
    public void setMonitorText(String s) {
        if (midiButton != null) {
            midiButton.setText(s);
            midiButton.setHighlighted(true);

        }
    }

    /**
     * Writes into the MIDI toggle panel's info area, where onPermissionResult also reports;
     * purchase errors go to the user through listener.showMessage instead.
     */
    public void showMessage(String s) {
        midiPanel.infoPanel.setText(s);

    }

    /**
     * Fills the MIDI settings device list and its channel names from the same list. Every element
     * must be a String, because toArray into a String[] throws ArrayStoreException otherwise. If
     * the settings panel does not exist yet, the list is dropped and only a log line is written.
     */
    public void setMidiList(ArrayList list) {
        String[] stringArray = (String[]) list.toArray(new String[list.size()]);
        if (midiSelector != null) {
            midiSelector.deviceSelect.setItems(stringArray);
            midiSelector.setChannelNames(list);
        } else {
            Gdx.app.log("MIDI-LST", " null ");
        }
    }

    /**
     * Only 1 counts as granted: the MIDI toggle panel is activated, with its toggle on the up
     * sprite and a success text. Any other value deactivates it, with the toggle down and an error
     * text. midiPanel must already exist from create.
     */
    public void onPermissionResult(int result) {

        selectedPermission = result;

        if (result == 1) {
            midiPanel.toggleButton.useUpSprite();
            midiPanel.infoPanel.setText("FILESYSTEM READ PERMISSION OBTAINED");
            midiPanel.setActive(true);
        } else {
            midiPanel.toggleButton.useDownSprite();
            midiPanel.setActive(false);
            midiPanel.infoPanel.setText("ERROR: READ PERMISSION DENIED!");
        }
    }

    /**
     * Copies a voice into the editors. The operator and envelope editors take the whole patch. The
     * LFO panel gets the algorithm, LFO speed and delay, both modulation depths, sensitivity,
     * feedback, waveform and the two sync toggles. The pitch-envelope panel gets its rates and
     * levels. The params check runs before any editor reads the patch, and the pitch wheel is
     * recentred at 64 on every load.
     */
    public void loadPatch(EnvelopeSet patch) {

        if (patch != null) {
            patch.getParams().check();
        } else {
            logger.error("PATCH IS NULLLLL FACK");
        }

        operatorEditor.loadVoice(patch);

        envelopeEditor.setSlots(patch);
        monitorDisplay.showPatchName(patch.getName());
        pitchWheel.setValue(64);
        int algo = patch.getAlgorithm();
        lfoEditor.algorithmSelector.setLevel(algo);
        int lfoSpeed = patch.getLfoSpeed();
        int lfoDelay = patch.getLfoDelay();
        int pmd = patch.getPmd();
        int amd = patch.getAmd();
        int pms = patch.getPms();
        int feedback = patch.getFeedback();

        lfoEditor.lfoSpeedSlider.setValue(lfoSpeed);
        lfoEditor.lfoDelaySlider.setValue(lfoDelay);
        lfoEditor.lfoPmsSlider.setValue(pms);
        lfoEditor.lfoPmdSlider.setValue(pmd);
        lfoEditor.lfoAmdSlider.setValue(amd);
        lfoEditor.feedbackSlider.setValue(feedback);
        int lfoWave = patch.getLfoWave();
        lfoEditor.lfoWaveformSelector.setState(lfoWave);
        // Only a stored 1 presses a sync toggle; any other value releases it.
        if (patch.getLfoSync() == 1) lfoEditor.lfoSyncToggle.setPressed(true);
        else lfoEditor.lfoSyncToggle.setPressed(false);
        if (patch.getOscSync() == 1) lfoEditor.oscSyncToggle.setPressed(true);
        else lfoEditor.oscSyncToggle.setPressed(false);
        // Pitch envelope: four rates and then four levels, copied one to one from the patch.
        pitchEnvEditor.rate1Slider.setValue(patch.getRate1());
        pitchEnvEditor.rate2Slider.setValue(patch.getRate2());
        pitchEnvEditor.rate3Slider.setValue(patch.getRate3());
        pitchEnvEditor.rate4Slider.setValue(patch.getRate4());
        pitchEnvEditor.level1Slider.setValue(patch.getLevel1());
        pitchEnvEditor.level2Slider.setValue(patch.getLevel2());
        pitchEnvEditor.level3Slider.setValue(patch.getLevel3());
        pitchEnvEditor.level4Slider.setValue(patch.getLevel4());
    }

    /**
     * Passes both ints straight to listener.requestUnlock, as the ad banner click does with 1 and
     * 1.
     */
    public void forwardEvent(int i1, int i2) {
        listener.requestUnlock(i1, i2);
    }

    /**
     * Order matters here. Purchases are installed first. The screen size is read, then textures
     * and fonts are loaded. Only then are the stage, keyboard rows and content panels built, since
     * each constructor takes those textures and fonts. The database is opened next, and buildUi
     * runs last because its handlers and the delayed showInitialPanels use every panel made here.
     */
    @Override
    public void create() {
        density = Gdx.graphics.getDensity();
        // Example: density 2 gives 0.004, so denser screens get a smaller knob scale.
        knobScale = 0.008f / density;

        logger = new Logger("gDX");

        PurchaseManagerConfig config = new PurchaseManagerConfig();
        // Registers a single entitlement, remove_ads, which the remove-ads button buys.
        config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("remove_ads"));

        String google = "GooglePlay";
        String key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

        config.addStoreParam(google, key);

        boolean restoreOnInstall = true;
        PurchaseObserver observer = createPurchaseObserver(restoreOnInstall);
        // The observer's handleInstall may call purchaseManager.purchaseRestore, so
        // purchaseManager has to be assigned before this call.
        purchaseManager.install(observer, config, restoreOnInstall);

        initialized = false;
        // All six operators start switched on; sendKnobValue describes how the array is laid out.
        operatorSwitches = new int[6];
        operatorSwitches[0] = 1;
        operatorSwitches[1] = 1;
        operatorSwitches[2] = 1;
        operatorSwitches[3] = 1;
        operatorSwitches[4] = 1;
        operatorSwitches[5] = 1;

        // Read before any layout that scales by screen size; resize overwrites both values later.
        screenHeight = Gdx.graphics.getHeight();
        screenWidth = Gdx.graphics.getWidth();

        knobTexture = new Texture(Gdx.files.internal("knob/circle.png"));
        // Linear filtering smooths textures when the stage scales them, and every group here is
        // scaled.
        Texture.TextureFilter linear = Texture.TextureFilter.Linear;
        knobTexture.setFilter(linear, linear);

        waveTri = new Texture(Gdx.files.internal("monitor/wave_tri.png"));
        waveTri.setFilter(linear, linear);
        waveSawUp = new Texture(Gdx.files.internal("monitor/wave_saw_up.png"));
        waveSawUp.setFilter(linear, linear);
        waveSawDown = new Texture(Gdx.files.internal("monitor/wave_saw_down.png"));
        waveSawDown.setFilter(linear, linear);
        waveSqr = new Texture(Gdx.files.internal("monitor/wave_square.png"));
        waveSqr.setFilter(linear, linear);
        waveSine = new Texture(Gdx.files.internal("monitor/wave_sine.png"));
        waveSine.setFilter(linear, linear);
        waveShold = new Texture(Gdx.files.internal("monitor/wave_shold.png"));
        waveShold.setFilter(linear, linear);

        Texture scl0 = new Texture(Gdx.files.internal("monitor/scl_0.png"));
        scl0.setFilter(linear, linear);
        Texture scl1 = new Texture(Gdx.files.internal("monitor/scl_1.png"));
        scl1.setFilter(linear, linear);
        Texture scl2 = new Texture(Gdx.files.internal("monitor/scl_2.png"));
        scl2.setFilter(linear, linear);
        Texture scl3 = new Texture(Gdx.files.internal("monitor/scl_3.png"));
        scl3.setFilter(linear, linear);

        Texture scr0 = new Texture(Gdx.files.internal("monitor/scr_0.png"));
        scr0.setFilter(linear, linear);
        Texture scr1 = new Texture(Gdx.files.internal("monitor/scr_1.png"));
        scr1.setFilter(linear, linear);
        Texture scr2 = new Texture(Gdx.files.internal("monitor/scr_2.png"));
        scr2.setFilter(linear, linear);
        Texture scr3 = new Texture(Gdx.files.internal("monitor/scr_3.png"));
        scr3.setFilter(linear, linear);

        Texture scOverTex = new Texture(Gdx.files.internal("monitor/sc_over.png"));
        scOverTex.setFilter(linear, linear);

        adPanelTex = new Texture(Gdx.files.internal("ad/ad_panel.png"));
        adPanelTex.setFilter(linear, linear);

        adPanelBigTex = new Texture(Gdx.files.internal("ad/ad_panel_big.png"));
        adPanelBigTex.setFilter(linear, linear);

        unpressedTex = new Texture(Gdx.files.internal("data/tex_unpressed.png"));
        unpressedTex.setFilter(linear, linear);

        pressedTex = new Texture(Gdx.files.internal("data/tex_pressed.png"));
        pressedTex.setFilter(linear, linear);

        topPanelTex = new Texture(Gdx.files.internal("data/top_panel.jpg"));
        topPanelTex.setFilter(linear, linear);

        synthPanelTex = new Texture(Gdx.files.internal("data/synth_panel.jpg"));
        synthPanelTex.setFilter(linear, linear);
        // Passed only to the MIDI settings panel, and left without a filter setting.
        Texture redTex = new Texture(Gdx.files.internal("data/system_label_red.png"));
        Texture greenTex = new Texture(Gdx.files.internal("data/system_label_green.png"));

        doubleUpTex = new Texture(Gdx.files.internal("btn/btn_double_up.png"));
        doubleUpTex.setFilter(linear, linear);
        doubleDownTex = new Texture(Gdx.files.internal("btn/btn_double_down.png"));
        doubleDownTex.setFilter(linear, linear);

        splashTex = new Texture(Gdx.files.internal("ad/splash_screen.png"));

        voicesUpTex = new Texture(Gdx.files.internal("btn/btn_voices_up.png"));
        voicesUpTex.setFilter(linear, linear);
        voicesDownTex = new Texture(Gdx.files.internal("btn/btn_voices_down.png"));
        voicesDownTex.setFilter(linear, linear);
        bankUpTex = new Texture(Gdx.files.internal("btn/btn_bank_up.png"));
        bankUpTex.setFilter(linear, linear);
        bankDownTex = new Texture(Gdx.files.internal("btn/btn_bank_down.png"));
        bankDownTex.setFilter(linear, linear);
        loadUpTex = new Texture(Gdx.files.internal("btn/btn_load_up.png"));
        loadUpTex.setFilter(linear, linear);
        loadDownTex = new Texture(Gdx.files.internal("btn/btn_load_down.png"));
        loadDownTex.setFilter(linear, linear);

        voiceBankUpTex = new Texture(Gdx.files.internal("btn/btn_voicebank_up.png"));
        voiceBankUpTex.setFilter(linear, linear);
        voiceBankUpTex2 = new Texture(Gdx.files.internal("btn/btn_voicebank_up.png"));
        voiceBankUpTex2.setFilter(linear, linear);


        romOneTex = new Texture(Gdx.files.internal("btn/btn_voicebank_rom1_up.png"));
        romOneTex.setFilter(linear, linear);
        romTwoTex = new Texture(Gdx.files.internal("btn/btn_voicebank_rom2_up.png"));
        romTwoTex.setFilter(linear, linear);
        romThreeTex = new Texture(Gdx.files.internal("btn/btn_voicebank_rom3_up.png"));
        romThreeTex.setFilter(linear, linear);

        indiaTex = new Texture(Gdx.files.internal("btn/btn_voicebank_india_up.png"));
        indiaTex.setFilter(linear, linear);
        latinTex = new Texture(Gdx.files.internal("btn/btn_voicebank_latin.png"));
        latinTex.setFilter(linear, linear);
        jarreTex = new Texture(Gdx.files.internal("btn/btn_voicebank_jarre.png"));
        jarreTex.setFilter(linear, linear);
        pianoTex = new Texture(Gdx.files.internal("btn/btn_voicebank_piano.png"));
        pianoTex.setFilter(linear, linear);
        prodTex = new Texture(Gdx.files.internal("btn/btn_voicebank_prod_up.png"));
        prodTex.setFilter(linear, linear);
        organTex = new Texture(Gdx.files.internal("btn/btn_voicebank_organ_up.png"));
        organTex.setFilter(linear, linear);

        synthVoiceTex = new Texture(Gdx.files.internal("btn/btn_voicebank_synth_up.png"));
        synthVoiceTex.setFilter(linear, linear);
        leadTex = new Texture(Gdx.files.internal("btn/btn_voicebank_lead.png"));
        leadTex.setFilter(linear, linear);
        bassTex = new Texture(Gdx.files.internal("btn/btn_voicebank_bass.png"));
        bassTex.setFilter(linear, linear);
        bestTex = new Texture(Gdx.files.internal("btn/btn_voicebank_best.png"));
        bestTex.setFilter(linear, linear);
        efxTex = new Texture(Gdx.files.internal("btn/btn_voicebank_efx.png"));
        efxTex.setFilter(linear, linear);
        percTex = new Texture(Gdx.files.internal("btn/btn_voicebank_perc.png"));
        percTex.setFilter(linear, linear);

        buyUpTex = new Texture(Gdx.files.internal("btn/btn_buy_up.png"));
        buyUpTex.setFilter(linear, linear);
        buyDownTex = new Texture(Gdx.files.internal("btn/btn_buy_down.png"));
        buyDownTex.setFilter(linear, linear);

        monitorTex = new Texture(Gdx.files.internal("monitor/monitor_02.png"));
        monitorTex.setFilter(linear, linear);

        bigMonitorTex = new Texture(Gdx.files.internal("monitor/monitor_big.png"));
        bigMonitorTex.setFilter(linear, linear);

        operatorOneTex = new Texture(Gdx.files.internal("data/operator_1.png"));
        operatorOneTex.setFilter(linear, linear);
        operatorTwoTex = new Texture(Gdx.files.internal("data/operator_2.png"));
        operatorTwoTex.setFilter(linear, linear);
        operatorThreeTex = new Texture(Gdx.files.internal("data/operator_3.png"));
        operatorThreeTex.setFilter(linear, linear);
        operatorFourTex = new Texture(Gdx.files.internal("data/operator_4.png"));
        operatorFourTex.setFilter(linear, linear);
        operatorFiveTex = new Texture(Gdx.files.internal("data/operator_5.png"));
        operatorFiveTex.setFilter(linear, linear);
        operatorSixTex = new Texture(Gdx.files.internal("data/operator_6.png"));
        operatorSixTex.setFilter(linear, linear);

        bigOnOrangeTex = new Texture(Gdx.files.internal("btn/btn_big_on_orange.png"));
        bigOnOrangeTex.setFilter(linear, linear);
        bigOffOrangeTex = new Texture(Gdx.files.internal("btn/btn_big_off_orange.png"));
        bigOffOrangeTex.setFilter(linear, linear);

        bigOnLilacTex = new Texture(Gdx.files.internal("btn/btn_big_on_lilac.png"));
        bigOnLilacTex.setFilter(linear, linear);
        bigOffLilacTex = new Texture(Gdx.files.internal("btn/btn_big_off_lilac.png"));
        bigOffLilacTex.setFilter(linear, linear);

        bigOnDxTex = new Texture(Gdx.files.internal("btn/btn_big_on_dx.png"));
        bigOnDxTex.setFilter(linear, linear);
        bigOffDxTex = new Texture(Gdx.files.internal("btn/btn_big_off_dx.png"));
        bigOffDxTex.setFilter(linear, linear);

        bigOnRedTex = new Texture(Gdx.files.internal("btn/btn_big_on_red.png"));
        bigOnRedTex.setFilter(linear, linear);
        bigOffRedTex = new Texture(Gdx.files.internal("btn/btn_big_off_red.png"));
        bigOffRedTex.setFilter(linear, linear);

        bigOnPaleTex = new Texture(Gdx.files.internal("btn/btn_big_on_pale.png"));
        bigOnPaleTex.setFilter(linear, linear);
        bigOffPaleTex = new Texture(Gdx.files.internal("btn/btn_big_off_pale.png"));
        bigOffPaleTex.setFilter(linear, linear);

        operatorOnTex = new Texture(Gdx.files.internal("btn/btn_operator_on.png"));
        operatorOnTex.setFilter(linear, linear);
        operatorOffTex = new Texture(Gdx.files.internal("btn/btn_operator_off.png"));
        operatorOffTex.setFilter(linear, linear);

        logoTex = new Texture(Gdx.files.internal("btn/logo.png"));
        logoTex.setFilter(linear, linear);

        leftPanelTex = new Texture(Gdx.files.internal("data/leftpanel_01.png"));
        leftPanelTex.setFilter(linear, linear);

        wheelTex = new Texture(Gdx.files.internal("wheel/wheel_01.png"));
        wheelTex.setFilter(linear, linear);

        wheelTopTex = new Texture(Gdx.files.internal("wheel/wheel_top.png"));
        wheelTopTex.setFilter(linear, linear);

        midiBaseTex = new Texture(Gdx.files.internal("monitor/midi_base.png"));
        midiBaseTex.setFilter(linear, linear);

        midiLed1Tex = new Texture(Gdx.files.internal("monitor/midi_led1.png"));
        midiLed1Tex.setFilter(linear, linear);

        midiLed2Tex = new Texture(Gdx.files.internal("monitor/midi_led2.png"));
        midiLed2Tex.setFilter(linear, linear);

        navigatorTexture = new Texture(Gdx.files.internal("data/navigator.png"));
        keyWidthPlusUpTex = new Texture(Gdx.files.internal("btn/btn_keywidth_plus_up1.png"));
        keyWidthPlusUpTex.setFilter(linear, linear);
        keyWidthPlusDownTex = new Texture(Gdx.files.internal("btn/btn_keywidth_plus_down1.png"));
        keyWidthPlusDownTex.setFilter(linear, linear);
        keyWidthMinusUpTex = new Texture(Gdx.files.internal("btn/btn_keywidth_minus_up1.png"));
        keyWidthMinusUpTex.setFilter(linear, linear);
        keyWidthMinusDownTex = new Texture(Gdx.files.internal("btn/btn_keywidth_minus_down1.png"));
        keyWidthMinusDownTex.setFilter(linear, linear);

        knobUpTex = new Texture(Gdx.files.internal("knob/knob_up.png"));
        knobUpTex.setFilter(linear, linear);

        knobDownTex = new Texture(Gdx.files.internal("knob/knob_down.png"));
        knobDownTex.setFilter(linear, linear);

        knobOverTex = new Texture(Gdx.files.internal("knob/knob_over.png"));
        knobOverTex.setFilter(linear, linear);

        buttonOffTex = new Texture(Gdx.files.internal("btn/button_off.png"));
        buttonOffTex.setFilter(linear, linear);

        buttonOnTex = new Texture(Gdx.files.internal("btn/button_on.png"));
        buttonOnTex.setFilter(linear, linear);

        voiceUpTex = new Texture(Gdx.files.internal("btn/voice_up.png"));
        voiceUpTex.setFilter(linear, linear);

        voiceDownTex = new Texture(Gdx.files.internal("btn/voice_down.png"));
        voiceDownTex.setFilter(linear, linear);

        voiceOverTex = new Texture(Gdx.files.internal("btn/voice_over.png"));
        voiceOverTex.setFilter(linear, linear);

        displayBaseTex = new Texture(Gdx.files.internal("monitor/display_base.png"));
        displayBaseTex.setFilter(linear, linear);

        displayOverTex = new Texture(Gdx.files.internal("monitor/display_over.png"));
        displayOverTex.setFilter(linear, linear);

        algorithmBaseTex = new Texture(Gdx.files.internal("algorithm/algorithm_base.png"));
        algorithmBaseTex.setFilter(linear, linear);

        algorithmOverTex = new Texture(Gdx.files.internal("algorithm/algorithm_over.png"));
        algorithmOverTex.setFilter(linear, linear);

        algorithm01Tex = new Texture(Gdx.files.internal("algorithm/algorithm_01.png"));
        algorithm01Tex.setFilter(linear, linear);

        algorithm02Tex = new Texture(Gdx.files.internal("algorithm/algorithm_02.png"));
        algorithm02Tex.setFilter(linear, linear);
        algorithm03Tex = new Texture(Gdx.files.internal("algorithm/algorithm_03.png"));
        algorithm03Tex.setFilter(linear, linear);
        algorithm04Tex = new Texture(Gdx.files.internal("algorithm/algorithm_04.png"));
        algorithm04Tex.setFilter(linear, linear);
        algorithm05Tex = new Texture(Gdx.files.internal("algorithm/algorithm_05.png"));
        algorithm05Tex.setFilter(linear, linear);
        algorithm06Tex = new Texture(Gdx.files.internal("algorithm/algorithm_06.png"));
        algorithm06Tex.setFilter(linear, linear);
        algorithm07Tex = new Texture(Gdx.files.internal("algorithm/algorithm_07.png"));
        algorithm07Tex.setFilter(linear, linear);
        algorithm08Tex = new Texture(Gdx.files.internal("algorithm/algorithm_08.png"));
        algorithm08Tex.setFilter(linear, linear);
        algorithm09Tex = new Texture(Gdx.files.internal("algorithm/algorithm_09.png"));
        algorithm09Tex.setFilter(linear, linear);
        algorithm10Tex = new Texture(Gdx.files.internal("algorithm/algorithm_10.png"));
        algorithm10Tex.setFilter(linear, linear);
        algorithm11Tex = new Texture(Gdx.files.internal("algorithm/algorithm_11.png"));
        algorithm11Tex.setFilter(linear, linear);
        algorithm12Tex = new Texture(Gdx.files.internal("algorithm/algorithm_12.png"));
        algorithm12Tex.setFilter(linear, linear);
        algorithm13Tex = new Texture(Gdx.files.internal("algorithm/algorithm_13.png"));
        algorithm13Tex.setFilter(linear, linear);
        algorithm14Tex = new Texture(Gdx.files.internal("algorithm/algorithm_14.png"));
        algorithm14Tex.setFilter(linear, linear);
        algorithm15Tex = new Texture(Gdx.files.internal("algorithm/algorithm_15.png"));
        algorithm15Tex.setFilter(linear, linear);
        algorithm16Tex = new Texture(Gdx.files.internal("algorithm/algorithm_16.png"));
        algorithm16Tex.setFilter(linear, linear);
        algorithm17Tex = new Texture(Gdx.files.internal("algorithm/algorithm_17.png"));
        algorithm17Tex.setFilter(linear, linear);
        algorithm18Tex = new Texture(Gdx.files.internal("algorithm/algorithm_18.png"));
        algorithm18Tex.setFilter(linear, linear);
        algorithm19Tex = new Texture(Gdx.files.internal("algorithm/algorithm_19.png"));
        algorithm19Tex.setFilter(linear, linear);
        algorithm20Tex = new Texture(Gdx.files.internal("algorithm/algorithm_20.png"));
        algorithm20Tex.setFilter(linear, linear);
        algorithm21Tex = new Texture(Gdx.files.internal("algorithm/algorithm_21.png"));
        algorithm21Tex.setFilter(linear, linear);
        algorithm22Tex = new Texture(Gdx.files.internal("algorithm/algorithm_22.png"));
        algorithm22Tex.setFilter(linear, linear);
        algorithm23Tex = new Texture(Gdx.files.internal("algorithm/algorithm_23.png"));
        algorithm23Tex.setFilter(linear, linear);
        algorithm24Tex = new Texture(Gdx.files.internal("algorithm/algorithm_24.png"));
        algorithm24Tex.setFilter(linear, linear);
        algorithm25Tex = new Texture(Gdx.files.internal("algorithm/algorithm_25.png"));
        algorithm25Tex.setFilter(linear, linear);
        algorithm26Tex = new Texture(Gdx.files.internal("algorithm/algorithm_26.png"));
        algorithm26Tex.setFilter(linear, linear);
        algorithm27Tex = new Texture(Gdx.files.internal("algorithm/algorithm_27.png"));
        algorithm27Tex.setFilter(linear, linear);
        algorithm28Tex = new Texture(Gdx.files.internal("algorithm/algorithm_28.png"));
        algorithm28Tex.setFilter(linear, linear);
        algorithm29Tex = new Texture(Gdx.files.internal("algorithm/algorithm_29.png"));
        algorithm29Tex.setFilter(linear, linear);
        algorithm30Tex = new Texture(Gdx.files.internal("algorithm/algorithm_30.png"));
        algorithm30Tex.setFilter(linear, linear);
        algorithm31Tex = new Texture(Gdx.files.internal("algorithm/algorithm_31.png"));
        algorithm31Tex.setFilter(linear, linear);
        algorithm32Tex = new Texture(Gdx.files.internal("algorithm/algorithm_32.png"));
        algorithm32Tex.setFilter(linear, linear);

        // Each font is loaded from a .fnt description plus its page image, and the page texture
        // gets linear filtering like the other textures. Several fonts share a file but are
        // separate objects, so each keeps its own colour and scale.
        dxFont = new BitmapFont(Gdx.files.internal("font/dx.fnt"), Gdx.files.internal("font/dx.png"), false);
        dxFont.setColor(new Color(0.0f, 0.01f, 0.0f, 1.0f));
        dxFont.getRegion().getTexture().setFilter(linear, linear);

        robotoFont = new BitmapFont(Gdx.files.internal("font/Roboto.fnt"), Gdx.files.internal("font/Roboto.png"),
                false);
        robotoFont.setColor(new Color(0.0f, 0.01f, 0.0f, 1.0f));
        robotoFont.getData().setScale(0.5f);
        robotoFont.getRegion().getTexture().setFilter(linear, linear);

        digitalFontRed = new BitmapFont(Gdx.files.internal("font/digital-7.fnt"),
                Gdx.files.internal("font/digital-7.png"), false);
        digitalFontRed.setColor(new Color(1.0f, 0.0f, 0.0f, 1.0f));
        digitalFontRed.getRegion().getTexture().setFilter(linear, linear);

        digitalFontSmall = new BitmapFont(Gdx.files.internal("font/digital-7.fnt"),
                Gdx.files.internal("font/digital-7.png"), false);
        digitalFontSmall.setColor(new Color(1.0f, 0.0f, 0.0f, 1.0f));
        digitalFontSmall.getData().setScale(0.7f);
        digitalFontSmall.getRegion().getTexture().setFilter(linear, linear);


        miriamFont = new BitmapFont(Gdx.files.internal("font/Miriam.fnt"), Gdx.files.internal("font/Miriam.png"),
                false);
        // libGDX's Color clamps its components to 0..1, so 255 in every channel gives opaque
        // white.
        miriamFont.setColor(new Color(255.0f, 255.0f, 255.0f, 255.0f));
        miriamFont.getRegion().getTexture().setFilter(linear, linear);

        miriamSmallFont = new BitmapFont(Gdx.files.internal("font/Miriam.fnt"), Gdx.files.internal("font/Miriam.png"),
                false);
        miriamSmallFont.setColor(new Color(255.0f, 255.0f, 255.0f, 255.0f));
        miriamSmallFont.getData().setScale(0.7f);
        miriamSmallFont.getRegion().getTexture().setFilter(linear, linear);

        miriamGreenFont = new BitmapFont(Gdx.files.internal("font/Miriam.fnt"), Gdx.files.internal("font/Miriam.png"),
                false);
        miriamGreenFont.setColor(new Color(0.5f, 1.0f, 0.5f, 1.0f));
        miriamGreenFont.getRegion().getTexture().setFilter(linear, linear);

        dxSmallFont = new BitmapFont(Gdx.files.internal("font/dx.fnt"), Gdx.files.internal("font/dx.png"), false);
        dxSmallFont.setColor(new Color(0.8f, 0.8f, 1.0f, 1.0f));
        dxSmallFont.getData().setScale(0.5f);
        dxSmallFont.getRegion().getTexture().setFilter(linear, linear);

        ready = true;

        // ScreenViewport maps one stage unit to one pixel, which is why every layout value is
        // scaled from the screen size.
        stage = new Stage(new ScreenViewport());

        keyboardGroup = new Group();

        stage.addActor(keyboardGroup);
        // Starting size; each addPanel call adds 400 to the height.
        keyboardGroup.setSize(2591, 430);

        // Requests initialPanelCount rows; addPanel itself caps the count at maxPanelCount.
        for (int count = 0; count < initialPanelCount; count++) {
            addPanel();
        }

        // The content panels are added after the keyboard rows, so they draw over the keyboard
        // where they overlap. resize puts them all at the same spot, and selectPanel decides which
        // one shows. The LFO editor is not hidden here, unlike the panels after it.
        lfoEditor = new ModulationPanel(synthCore, knobScale, knobTexture, knobUpTex, knobDownTex, knobOverTex,
                buttonOffTex, buttonOnTex, synthPanelTex, displayBaseTex, displayOverTex, waveTri, waveSawDown,
                waveSawUp, waveSqr, waveSine, waveShold, algorithmBaseTex, algorithmOverTex, digitalFontRed,
                miriamFont, dxFont, algorithm01Tex, algorithm02Tex, algorithm03Tex, algorithm04Tex, algorithm05Tex,
                algorithm06Tex, algorithm07Tex, algorithm08Tex, algorithm09Tex, algorithm10Tex, algorithm11Tex,
                algorithm12Tex, algorithm13Tex, algorithm14Tex, algorithm15Tex, algorithm16Tex, algorithm17Tex,
                algorithm18Tex, algorithm19Tex, algorithm20Tex, algorithm21Tex, algorithm22Tex, algorithm23Tex,
                algorithm24Tex, algorithm25Tex, algorithm26Tex, algorithm27Tex, algorithm28Tex, algorithm29Tex,
                algorithm30Tex, algorithm31Tex, algorithm32Tex);
        stage.addActor(lfoEditor);

        pitchEnvEditor = new EnvelopeEditPanel(synthCore, knobScale, knobTexture, knobUpTex, knobDownTex, knobOverTex,
                synthPanelTex, digitalFontRed, miriamFont);
        stage.addActor(pitchEnvEditor);
        pitchEnvEditor.setVisible(false);

        operatorEditor = new OperatorEditPanel(synthCore, this, knobScale, knobTexture, knobUpTex, knobDownTex,
                knobOverTex, buttonOffTex, buttonOnTex, synthPanelTex, displayBaseTex, displayOverTex, operatorOneTex,
                operatorTwoTex, operatorThreeTex, operatorFourTex, operatorFiveTex, operatorSixTex, digitalFontRed,
                miriamFont);
        stage.addActor(operatorEditor);
        operatorEditor.setVisible(false);

        envelopeEditor = new EnvelopePanel(synthCore, knobScale, knobTexture, knobUpTex, knobDownTex, knobOverTex,
                buttonOffTex, buttonOnTex, synthPanelTex, operatorOneTex, operatorTwoTex, operatorThreeTex,
                operatorFourTex, operatorFiveTex, operatorSixTex, digitalFontRed, miriamFont, displayBaseTex,
                scOverTex, scl0, scl1, scl2, scl3, scr0, scr1, scr2, scr3);
        stage.addActor(envelopeEditor);
        envelopeEditor.setVisible(false);

        effectEditor = new EffectPanel(synthCore, knobScale, knobTexture, knobUpTex, knobDownTex, knobOverTex,
                buttonOffTex, buttonOnTex, synthPanelTex, displayBaseTex, displayOverTex, digitalFontRed, miriamFont,
                digitalFontRed);
        stage.addActor(effectEditor);
        effectEditor.setVisible(false);

        bankPanel = new PresetGridPanel(synthCore, this, voiceUpTex, voiceDownTex, voiceOverTex, synthPanelTex,
                miriamGreenFont, miriamFont);
        stage.addActor(bankPanel);
        bankPanel.setVisible(false);

        loadPanel = new TileGridPanel(synthCore, this, digitalFontRed, miriamFont, synthPanelTex, adPanelBigTex, voiceBankUpTex, voiceBankUpTex2,
        romOneTex,  romTwoTex, romThreeTex,  indiaTex, latinTex, jarreTex, pianoTex, prodTex, organTex, synthVoiceTex, leadTex, bassTex, bestTex, efxTex, percTex);
        stage.addActor(loadPanel);
        loadPanel.setVisible(false);

        midiPanel = new TogglePanel(this, doubleUpTex, doubleDownTex, synthPanelTex, bigMonitorTex, adPanelBigTex, dxFont,
                miriamFont);
        stage.addActor(midiPanel);
        midiPanel.setVisible(false);

        // The multiplexer holds only the stage and becomes the single input processor.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        midiSelector = new MidiSettingsPanel(synthCore, this, synthPanelTex, redTex, greenTex, dxFont,
                robotoFont);
        stage.addActor(midiSelector);
        midiSelector.setVisible(false);

        Gdx.app.log("DB", "creation started");

        // Opens items01.db at version 1 with the table schema. item_id is the primary key, so the
        // table holds at most one row per item id, whatever the category. The same CREATE ... if
        // not exists runs again after opening and leaves an existing table untouched.
        mdatabase = DatabaseFactory.getNewDatabase("items01.db", 1, "CREATE TABLE if not exists t_items (item_id INTEGER primary KEY, category_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, timestop INTEGER NOT NULL );", null);

        mdatabase.setupDatabase();
        try {
            mdatabase.openOrCreateDatabase();
            mdatabase.execSQL("CREATE TABLE if not exists t_items (item_id INTEGER primary KEY, category_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, timestop INTEGER NOT NULL );");
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        // Tells the platform the app is up; the header, the columns and the initial panel
        // selection still follow in buildUi.
        listener.onCreated();

        buildUi();
    }

    /**
     * Disposes the platform MIDI handler and the stage first, then the textures and fonts listed
     * here.
     */
    @Override
    public void dispose() {
        platformHandler.dispose();
        stage.dispose();
        synthPanelTex.dispose();
        unpressedTex.dispose();
        pressedTex.dispose();
        navigatorTexture.dispose();
        keyWidthPlusUpTex.dispose();
        keyWidthPlusDownTex.dispose();
        keyWidthMinusUpTex.dispose();
        keyWidthMinusDownTex.dispose();
        algorithm01Tex.dispose();
        algorithm02Tex.dispose();
        algorithm03Tex.dispose();
        algorithm04Tex.dispose();
        algorithm05Tex.dispose();
        algorithm06Tex.dispose();
        algorithm07Tex.dispose();
        algorithm08Tex.dispose();
        algorithm09Tex.dispose();
        algorithm10Tex.dispose();
        algorithm11Tex.dispose();
        algorithm12Tex.dispose();
        algorithm13Tex.dispose();
        algorithm14Tex.dispose();
        algorithm15Tex.dispose();
        algorithm16Tex.dispose();
        algorithm17Tex.dispose();
        algorithm18Tex.dispose();
        algorithm19Tex.dispose();
        algorithm20Tex.dispose();
        algorithm21Tex.dispose();
        algorithm22Tex.dispose();
        algorithm23Tex.dispose();
        algorithm24Tex.dispose();
        algorithm25Tex.dispose();
        algorithm26Tex.dispose();
        algorithm27Tex.dispose();
        algorithm28Tex.dispose();
        algorithm29Tex.dispose();
        algorithm30Tex.dispose();
        algorithm31Tex.dispose();
        algorithm32Tex.dispose();
        knobTexture.dispose();
        adPanelTex.dispose();
        adPanelBigTex.dispose();
        topPanelTex.dispose();
        doubleUpTex.dispose();
        doubleDownTex.dispose();
        splashTex.dispose();
        voicesUpTex.dispose();
        voicesDownTex.dispose();
        bankUpTex.dispose();
        bankDownTex.dispose();
        loadUpTex.dispose();
        loadDownTex.dispose();
        voiceBankUpTex.dispose();
        voiceBankUpTex2.dispose();
        operatorOneTex.dispose();
        operatorTwoTex.dispose();
        operatorThreeTex.dispose();
        operatorFourTex.dispose();
        operatorFiveTex.dispose();
        operatorSixTex.dispose();
        bigOnOrangeTex.dispose();
        bigOffOrangeTex.dispose();
        bigOnLilacTex.dispose();
        bigOffLilacTex.dispose();
        bigOnDxTex.dispose();
        bigOffDxTex.dispose();
        bigOnRedTex.dispose();
        bigOffRedTex.dispose();
        bigOnPaleTex.dispose();
        bigOffPaleTex.dispose();
        operatorOnTex.dispose();
        operatorOffTex.dispose();
        leftPanelTex.dispose();
        wheelTex.dispose();
        wheelTopTex.dispose();
        midiBaseTex.dispose();
        navigatorTexture.dispose();
        knobUpTex.dispose();
        knobDownTex.dispose();
        knobOverTex.dispose();
        dxFont.dispose();
        robotoFont.dispose();
        digitalFontRed.dispose();
        digitalFontSmall.dispose();
        miriamFont.dispose();
        miriamSmallFont.dispose();
        miriamGreenFont.dispose();
        dxSmallFont.dispose();
    }

    /**
     * Sets the shared paid flag when the store reports the transaction as purchased; the
     * identifier is only logged, so any purchased transaction counts. The remove-ads button is
     * hidden and all three banners are sent away whether or not the transaction was purchased. The
     * banner step waits until adBanner and loadPanel exist. The return value is the flag after the
     * update, which may already be true from an earlier transaction.
     */
    protected boolean handleTransaction(Transaction transaction) {

        String identifer = transaction.getIdentifier();
        Gdx.app.log("PAY", "checkTransaction " + identifer + " orderID: " + transaction.getOrderId() + " isPurchased:" + transaction.isPurchased());

        if (transaction.isPurchased()) {
            paid = true;
        } else {
            Gdx.app.log("PAY", "Transaction canceled/refunded" + identifer + " orderID: " + transaction.getOrderId());
        }
        if (removeAdsButton != null) removeAdsButton.setVisible(false);
        if (adBanner != null && loadPanel != null) {
            animatePanel(1, 1);
            animatePanel(2, 1);
            animatePanel(3, 1);
        }
        return paid;
    }

    /**
     * Returns six slots for a category. When paid, all six are true. Otherwise a slot is true only
     * if an unlock window from recordItemPurchase covers the current second. The query keeps rows
     * with timestamp < now < timestop and a window of exactly 300 seconds, so the first and last
     * second of a window do not count. An item id n sets slot n - 1: item 1 unlocked moments ago
     * makes slot 0 true and keeps the header banner away.
     */
    public boolean[] getUnlockedItems(int category_id) {

        Gdx.app.log("DATABASE", "checkUnlockedItems categoryId: " + category_id + " status isPaid=" + paid);

        DatabaseCursor cursor = null;

        List list = new ArrayList();

        boolean[] unlockedItems = new boolean[6];
        for (int i = 0; i < unlockedItems.length; i++) {
            unlockedItems[i] = false;
        }
        try {
            // items unlocked within the last 300 seconds
            String query1 = " SELECT item_id FROM t_items WHERE category_id = " + category_id + " AND strftime('%s', 'now') > timestamp AND strftime('%s', 'now') < timestop AND (timestop - timestamp) = 300" + "";
            cursor = mdatabase.rawQuery(query1);

        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        int recordCount = cursor.getCount();
        if (recordCount > 0) {
            while (cursor.next()) {

                int current = cursor.getInt(0);
                list.add(current);
            }
        }
        for (int i = 0; i < 6; i++) {

            if (paid) {
                unlockedItems[i] = true;
            } else {
                // list holds Integers read from the cursor, and contains boxes i, so the match is
                // by value.
                if (list.contains(i)) {
                    unlockedItems[i - 1] = true;
                }
            }

        }
        return unlockedItems;
    }

    /**
     * The second argument of sendEvent tells the platform what the first one means: 0 for a device
     * index, 1 for the primary channel, 2 for the secondary channel.
     */
    public void selectMidiDevice(int index) {
        listener.sendEvent(index, 0);
    }

    public void selectPrimaryChannel(int channel) {
        clearMonitorText();
        listener.sendEvent(channel, 1);
    }

    public void selectSecondaryChannel(int channel) {
        listener.sendEvent(channel, 2);
    }

    /**
     * Indexes 0 to 31 load that stored patch straight into the editors. 126 and 127 step down or
     * up from the engine's current program, wrapping so 0 steps down to 31 and 31 steps up to 0;
     * they only send a program change with channel argument 1 and load nothing here. Any other
     * index is ignored.
     */
    public void selectProgram(int index) {

        if (index >= 0 && index <= 31) {
            loadPatch(synthCore.getEngine().getPatch(index));
        }

        if (index == 126) {
            int cur = synthCore.getEngine().getCurrentProgram();
            cur--;
            if (cur < 0) cur = 31;
            synthCore.getEngine().sendProgramChange(1, cur);
        }

        if (index == 127) {
            int cur = synthCore.getEngine().getCurrentProgram();
            cur++;
            if (cur > 31) cur = 0;
            synthCore.getEngine().sendProgramChange(1, cur);
        }

    }

    /**
     * Pauses audio through AudioControl while the app is in the background; resume clears the flag
     * again.
     */
    @Override
    public void pause() {
        AudioControl.setPaused(true);
    }

    public boolean isRenderReady() {
        return renderReady;
    }

    /**
     * Each frame refreshes the MIDI ticker and advances actions, such as the banner slides,
     * through stage.act. It then clears the screen to black and draws. midiButton is used without
     * a null check, so buildUi must have run, and create calls it before returning.
     */
    @Override
    public void render() {

        midiButton.refresh(isRenderReady());
        stage.act();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();

    }

    /**
     * Lays the screen out as fractions of its size. The side columns take the left 10% and the
     * bottom 70% of the height. The keyboard rows sit right of them and fill 85% of the height
     * from the bottom. The content panels start at 43% of the height, and the header sits from 85%
     * up. Example at 1920 x 1080: panelScale is 459 / 603 ≈ 0.761, and the header scale is 1920 /
     * 2891 ≈ 0.664 by 162 / 216 = 0.75.
     */
    @Override
    public void resize(int x, int y) {
        screenWidth = x;
        screenHeight = y;
        keyboardGroup.setPosition(screenWidth * 0.1f, 0);
        keyboardGroup.setScale(screenWidth * 0.9f / 1000f, screenHeight * 0.85f / (keyboardGroup.getChildren().size * 400f));

        lfoEditor.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        pitchEnvEditor.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        effectEditor.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        operatorEditor.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        envelopeEditor.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        bankPanel.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        loadPanel.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        midiPanel.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);
        midiSelector.setPosition(screenWidth * 0.1f, screenHeight * 0.43f);

        // Scales a 603-unit height to 42.5% of the screen; starting at 0.43 of the height, the
        // panels reach about 0.855 and meet the header at 0.85.
        float panelScale = screenHeight * 0.425f / 603f;
        lfoEditor.setScale(panelScale, panelScale);
        pitchEnvEditor.setScale(panelScale, panelScale);
        effectEditor.setScale(panelScale, panelScale);
        operatorEditor.setScale(panelScale, panelScale);
        envelopeEditor.setScale(panelScale, panelScale);
        // The two grids use the header's 2891-by-216 reference instead, at 1.26 times the header's
        // x scale.
        bankPanel.setScale(screenWidth * 1.26f / 2891f, screenHeight * 0.15f / 216f);
        loadPanel.setScale(screenWidth * 1.26f / 2891f, screenHeight * 0.15f / 216f);
        midiPanel.setScale(panelScale, panelScale);
        midiSelector.setScale(panelScale * 2f, panelScale * 2f);

        topGroup.setPosition(screenWidth * 0.0f, screenHeight * 0.85f);
        topGroup.setScale(screenWidth * 1f / 2891f, screenHeight * 0.15f / 216f);

        voicePanel.setPosition(screenWidth * 0.0f, screenHeight * 0.0f);
        voicePanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 640f);

        systemPanel.setPosition(screenWidth * 0.0f, screenHeight * 0.0f);
        systemPanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 640f);

        operatorPanel.setPosition(screenWidth * 0.0f, screenHeight * 0.0f);
        operatorPanel.setScale(screenWidth * 0.1f / 200f, screenHeight * 0.7f / 640f);

        // centerCamera set to true keeps the stage origin at the bottom-left corner of the new
        // window size.
        stage.getViewport().update(x, y, true);
    }

    @Override
    public void resume() {
        AudioControl.setPaused(false);
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Passes a fixed 1 to listener.openActivity.
     */
    public void onActivity() {
        listener.openActivity(1);

    }

    /**
     * Forwards the index to the platform and also shows it on the monitor display.
     */
    public void onSelect(int index) {
        listener.onSelect(index);
        monitorDisplay.showSelection(index);
    }

    /**
     * Also called by selectPrimaryChannel, so a channel change starts with an empty, unhighlighted
     * ticker.
     */
    public void clearMonitorText() {
        if (midiButton != null) {
            midiButton.setText("");
            midiButton.setHighlighted(false);
        }
    }

    /**
     * Mirrors incoming controller values into the widgets. Controller 1 moves the mod wheel; 91
     * and 92 set the reverb and delay mix; 103 to 106 set reverb size, decay, damping and density;
     * 112 and 113 set delay time and feedback; 102 and 111 switch the reverb and the delay. Any
     * other controller only flashes the MIDI ticker. The effect cases need effectEditor from
     * create.
     */
    public void onControlChange(int chan, int type, int value) {
        if (midiButton != null) {
            midiButton.setFlashing(true);
        }
        switch (type) {
            case 1:
                if (modWheel != null) modWheel.setValue(value);
                break;

            case 91:
                effectEditor.reverbMixSlider.setValue(value);
                break;
            case 92:
                effectEditor.delayMixSlider.setValue(value);
                break;
            case 102:
                // Switch controllers count 64 to 127 as on and 0 to 63 as off.
                effectEditor.reverbToggle.setPressed(value > 63);
                break;
            case 103:
                effectEditor.sizeSlider.setValue(value);
                break;
            case 104:
                effectEditor.decaySlider.setValue(value);
                break;
            case 105:
                effectEditor.dampingSlider.setValue(value);
                break;
            case 106:
                effectEditor.densitySlider.setValue(value);
                break;
            case 111:
                effectEditor.delayToggle.setPressed(value > 63);
                break;
            case 112:
                effectEditor.delayTimeSlider.setValue(value);
                break;
            case 113:
                effectEditor.feedbackSlider.setValue(value);
                break;
            default:
        }
    }

    /**
     * Releases the on-screen key by mapping MIDI pitch 21 to key index 0, so pitch 60 clears key
     * 39. Pitches outside the row's key list, or with no key at that index, are skipped. Only the
     * first keyboard row is updated, and the monitor display and the ticker are told as well.
     */
    public void onNoteOff(int chan, int pitch, int velocity) {

        if (firstKeyboard != null) {
            List keys = firstKeyboard.roll.keys;
            int keyIndex = pitch - 21;
            if (keyIndex < keys.size() && keyIndex >= 0 && keys.get(keyIndex) != null)
                ((PianoKey) keys.get(keyIndex)).pressed = false;
        }

        if (monitorDisplay != null) monitorDisplay.noteOff(pitch, velocity);
        if (midiButton != null) {
            midiButton.setFlashing(true);
        }

    }

    /**
     * Mirror of onNoteOff that marks the key pressed, with the same pitch - 21 mapping and bounds
     * check, before passing the note to the monitor and flashing the ticker.
     */
    public void onNoteOn(int chan, int pitch, int velocity) {
        if (firstKeyboard != null) {
            List keys = firstKeyboard.roll.keys;
            int keyIndex = pitch - 21;
            if (keyIndex < keys.size() && keyIndex >= 0 && keys.get(keyIndex) != null)
                ((PianoKey) keys.get(keyIndex)).pressed = true;
        }
        if (monitorDisplay != null) monitorDisplay.noteOn(pitch, velocity);

        if (midiButton != null) {
            midiButton.setFlashing(true);
        }
    }
}
