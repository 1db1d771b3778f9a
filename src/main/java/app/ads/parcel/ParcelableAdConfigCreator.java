package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.ads.safeparcel.ParcelReader;

public final class ParcelableAdConfigCreator implements Parcelable.Creator {

    // provides deserialization
    public final Object createFromParcel(Parcel parcel) {
        int i = ParcelReader.readObjectHeader(parcel);
        boolean flag = false;
        IBinder binder = null;
        IBinder binder2 = null;
        while (parcel.dataPosition() < i) {
            int j = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(j)) {
                default:
                    ParcelReader.skipUnknownField(parcel, j);
                    break;

                case 1: // '\001'
                    flag = ParcelReader.readBoolean(parcel, j);
                    break;

                case 2: // '\002'
                    binder = ParcelReader.readBinder(parcel, j);
                    break;

                case 3: // '\003'
                    binder2 = ParcelReader.readBinder(parcel, j);
                    break;
            }
        }
        // Checks that reading stopped exactly at the recorded end before the config is built.
        ParcelReader.ensureAtEnd(parcel, i);
        return new ParcelableAdConfig(flag, binder, binder2);
    }

    // provides deserialization
    public final Object[] newArray(int i) {
        return new ParcelableAdConfig[i];
    }
}
