package app.ads.safeparcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with ParcelWriter.
 */
public abstract class AbstractParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
