package app.patch;

/**
 * The platform side of SynthApp: permissions, MIDI drivers, Bluetooth, ads, file picker and
 * restart. The platform fills the static fields with what the device supports.
 */
public abstract class DriverSelector {

    public static boolean portAutoselect;
    public static int sdkVersion;
    public static boolean hasUsbHost;
    public static boolean hasMidiSupport;
    public static String deviceName;

    /** Asks for read permission; the answer comes back through SynthApp.onPermissionResult. */
    public abstract void requestPermission();

    public abstract void showMessage(String message);

    /** Asks the ad service to unlock an item; a reward comes back through SynthApp.recordItemPurchase. */
    public abstract void requestUnlock(int itemId, int categoryId);

    /** Called from SynthApp.create() once the item database is open, before buildUi() builds the panels. */
    public abstract void onCreated();

    public abstract void sendEvent(int value, int kind);

    public abstract void openActivity(int activity);

    /** Selects voice bank index; the names come back through SynthApp.setPatchName. */
    public abstract void onSelect(int index);

    public abstract void setDriverMode(int mode);

    public abstract void connectBluetooth(int mode);

    public abstract void setPortAutoselect(boolean enabled);

    public abstract void restart();
}
