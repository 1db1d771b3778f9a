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
            int i = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(i)) {
                default:
                    ParcelReader.skipUnknownField(in, i);
                    break;

                case 1: // '\001'
                    flag = ParcelReader.readBoolean(in, i);
                    break;

                case 2: // '\002'
                    binder = ParcelReader.readBinder(in, i);
                    break;
            }
        }
        // Checks that reading stopped exactly at the recorded end.
        ParcelReader.ensureAtEnd(in, end);
        return new FlagBinderParcel(flag, binder);
    }

    // provides deserialization
    public final Object[] newArray(int length) {
        return new FlagBinderParcel[length];
    }
}
