/*
 * Reads a ParcelableAdConfig from a Parcel. The object header gives the end position, and each
 * tagged field up to that position is dispatched by id. Id 1 is the flag, id 2 is the binder that
 * the constructor wraps as a client interface, id 3 is the raw binder, and any other id is
 * skipped.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.ads.safeparcel.ParcelReader;

public final class ParcelableAdConfigCreator implements Parcelable.Creator {

    // provides deserialization
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // Fields that are absent keep these defaults, so an empty object yields false and two null
        // binders.
        boolean flag = false;
        IBinder binder = null;
        IBinder binder2 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;

                case 2:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;

                case 3:
                    binder2 = ParcelReader.readBinder(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableAdConfig(flag, binder, binder2);
    }

    // provides deserialization
    public final Object[] newArray(int length) {
        return new ParcelableAdConfig[length];
    }
}
