package app.ads.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Writes fields as a header int (size in the high 16 bits, field id in the low 16 bits) followed
 * by the value. A size of 0xFFFF means the real size follows in the next int. An object is itself a
 * field with id OBJECT_HEADER whose size is filled in when it is finished.
 */
public final class ParcelWriter {

    static final int OBJECT_HEADER = 0x4F45;
    static final int LONG_SIZE = 0xFFFF;

    private ParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null binder is left out, or written as an empty field when writeNull is set.
     */
    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(binder);
        finishField(parcel, start);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt((LONG_SIZE << 16) | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
