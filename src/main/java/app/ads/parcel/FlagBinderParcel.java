/*
 * Parcelable pair of a boolean flag and an IBinder. writeToParcel writes the flag as field 1 and
 * the binder as field 2 inside an object header. BooleanBinderCreator, installed as CREATOR, reads
 * those same two ids back, so the two classes must change together.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.ads.safeparcel.AbstractParcelable;
import app.ads.safeparcel.ParcelWriter;

public final class FlagBinderParcel extends AbstractParcelable {

    public static final Parcelable.Creator<FlagBinderParcel> CREATOR = new BooleanBinderCreator();

    private final boolean enabled;
    private final IBinder binder;

    FlagBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    // provides serialization
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeBoolean(dest, 1, isEnabled());
        ParcelWriter.writeBinder(dest, 2, binder, false);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
