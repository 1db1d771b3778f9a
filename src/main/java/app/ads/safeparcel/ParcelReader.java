/*
 * Reads fields in the layout ParcelWriter writes, where each header int carries the field id in
 * its low 16 bits and the size in its high 16 bits. Each value reader takes the header already
 * returned by readHeader and gets its size from it, so readHeader must come first for every field,
 * and readObjectHeader gives the end position that ensureAtEnd checks once the fields are read.
 */
package app.ads.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelWriter writes.
 */
public final class ParcelReader {

    /**
     * Thrown when the data does not have the layout that its headers describe.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message) {
            super(message);
        }
    }

    private ParcelReader() {
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        // Example: header 0x00040007 gives field id 7.
        return header & 0xFFFF;
    }

    static int readSize(Parcel parcel, int header) {
        // High bits 0xFFFF mean the size was written as its own int after the header, as
        // beginField does; any other value is the size itself, such as 4 for a boolean.
        if ((header >>> 16) == ParcelWriter.LONG_SIZE) {
            return parcel.readInt();
        }
        return header >>> 16;
    }

    /**
     * Returns the position where the object's data ends.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (getFieldId(header) != ParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // A negative size or an end past the data rejects the object before any field is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size);
        }
        return parcel.readInt() != 0;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // A size of 0 is the bare header that writeBinder writes for a null binder when writeNull
        // is set.
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        IBinder binder = parcel.readStrongBinder();
        // Moves to the end the size gives, whatever readStrongBinder consumed.
        parcel.setDataPosition(start + size);
        return binder;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end);
        }
    }
}
