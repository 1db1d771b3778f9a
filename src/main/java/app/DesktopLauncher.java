package app;

import app.desktop.DesktopPhone;
import app.desktop.DesktopPurchaseManager;
import app.patch.SynthApp;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the editor in a desktop window, with the stand-ins of stubs/ in place of the phone.
 */
public class DesktopLauncher {

    /**
     * Joins the app to the phone and the billing as the phone's own launcher does.
     */
    public static SynthApp createApp(DesktopPhone phone) {
        SynthApp app = new SynthApp(phone, phone);
        app.purchaseManager = new DesktopPurchaseManager();
        phone.setApp(app);
        return app;
    }

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("FM Synth");
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        new Lwjgl3Application(createApp(new DesktopPhone()), config);
    }
}
