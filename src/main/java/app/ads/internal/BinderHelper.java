package app.ads.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHelper {

    static final String DESCRIPTOR = "app.ads.internal.ClientBinder";

    private BinderHelper() {
    }

    /**
     * The local ClientBinder when the binder lives in this process, otherwise a wrapper around it.
     */
    public static ClientBinder asInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ClientBinder) {
            return (ClientBinder) local;
        }
        return () -> binder;
    }
}
