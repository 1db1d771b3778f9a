/*
 * Parcelable that holds a boolean, a ClientBinder wrapped around the first binder, and a second
 * raw binder. writeToParcel writes these as fields 1, 2 and 3, and ParcelableAdConfigCreator, set
 * as CREATOR, reads the same ids back into this constructor.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.ads.internal.BinderHelper;
import app.ads.internal.ClientBinder;
import app.ads.safeparcel.AbstractParcelable;
import app.ads.safeparcel.ParcelWriter;

public final class ParcelableAdConfig extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableAdConfig> CREATOR = new ParcelableAdConfigCreator();

    ParcelableAdConfig(boolean enabled, IBinder binder, IBinder binder2) {
        this.enabled = enabled;
        // A null binder leaves the delegate null instead of being passed to BinderHelper.
        delegate = binder != null
                ? BinderHelper.asInterface(binder)
                : null;
        this.binder = binder2;
    }

    // provides serialization
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeBoolean(dest, 1, enabled);
        // Turns the delegate back into its IBinder for writing, or writes null when there is none,
        // so a null binder round-trips as null.
        ParcelWriter.writeBinder(dest, 2, delegate == null ? null : delegate.asBinder(), false);
        ParcelWriter.writeBinder(dest, 3, binder, false);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    private final boolean enabled;

    private final ClientBinder delegate;

    private final IBinder binder;
}
