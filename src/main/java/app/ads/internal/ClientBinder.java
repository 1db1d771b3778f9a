package app.ads.internal;

import android.os.IInterface;

/**
 * The client side of an ad config's binder.
 */
public interface ClientBinder extends IInterface {
}
