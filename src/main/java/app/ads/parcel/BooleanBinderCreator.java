/*
 * Rebuilds a FlagBinderParcel from a Parcel. It reads the object header to learn where the object
 * ends, then loops over tagged fields up to that position: field 1 is the boolean, field 2 is the
 * binder, and any other id is skipped. Fields missing from the parcel keep their defaults, false
 * and null, so an empty object still yields a valid instance.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.ads.safeparcel.ParcelReader;

public final class BooleanBinderCreator implements Parcelable.Creator {

    // provides deserialization
    public final Object createFromParcel(Parcel in) {
        int end = ParcelReader.readObjectHeader(in);
        IBinder binder = null;
        boolean flag = false;
        while (in.dataPosition() < end) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(in, header);
                    break;

                case 1:
                    flag = ParcelReader.readBoolean(in, header);
                    break;

                case 2:
                    binder = ParcelReader.readBinder(in, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new FlagBinderParcel(flag, binder);
    }

    // provides deserialization
    public final Object[] newArray(int length) {
        return new FlagBinderParcel[length];
    }
}
