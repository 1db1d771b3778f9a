package app.config;

/**
 * Base of ad listeners: the owner they report to and a request code.
 */
public abstract class ListenerBase {
    private final Object owner;
    private final int requestCode;

    protected ListenerBase(Object owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }
}
