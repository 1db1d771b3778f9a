/*
 * Runs under Robolectric so that Parcel, Binder and a Context exist on the JVM. Parcel-backed
 * classes are written and read back through their CREATOR, and hand-built parcels check how the
 * reader treats extra and malformed data. The last test covers MediaView's scale type and the
 * sample sizes ImageSizing picks.
 */
package app.ads.parcel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.widget.ImageView;
import app.ads.safeparcel.ParcelReader;
import app.ads.safeparcel.ParcelWriter;
import app.image.ImageSizing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static app.SynthHarness.field;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {

    /**
     * Rewinds to position 0 after writing; without it, createFromParcel would start reading at the
     * end of the data.
     */
    private static Parcel written(android.os.Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsReadBackWhatTheyWrote() {
        IBinder binder = new Binder();
        FlagBinderParcel flag = FlagBinderParcel.CREATOR.createFromParcel(written(new FlagBinderParcel(true, binder)));
        assertTrue(flag.isEnabled());
        // The test requires the very same Binder object back, not merely an equal one.
        assertSame(binder, field(flag, "binder"));
        FlagBinderParcel empty = FlagBinderParcel.CREATOR.createFromParcel(written(new FlagBinderParcel(false, null)));
        assertFalse(empty.isEnabled());
        assertNull(field(empty, "binder"));

        IBinder second = new Binder();
        ParcelableAdConfig config = ParcelableAdConfig.CREATOR.createFromParcel(written(new ParcelableAdConfig(true, binder, second)));
        assertTrue(field(config, "enabled"));
        // delegate holds an IInterface built on the first binder and recovered here through
        // asBinder, while the binder field keeps the second binder.
        assertSame(binder, ((android.os.IInterface) field(config, "delegate")).asBinder());
        assertSame(second, field(config, "binder"));
        ParcelableAdConfig bare = ParcelableAdConfig.CREATOR.createFromParcel(written(new ParcelableAdConfig(false, null, null)));
        assertNull(field(bare, "delegate"));
        assertNull(field(bare, "binder"));
    }

    @Test
    public void unknownFieldsAreSkippedAndWrongLengthsRefused() {
        IBinder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        // The asserts below pass only if the reader steps past this int and long to reach fields 1
        // and 2.
        parcel.writeInt((8 << 16) | 9);
        parcel.writeLong(42L);
        ParcelWriter.writeBoolean(parcel, 1, true);
        ParcelWriter.writeBinder(parcel, 2, binder, false);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        FlagBinderParcel read = FlagBinderParcel.CREATOR.createFromParcel(parcel);
        assertTrue(read.isEnabled());
        assertSame(binder, field(read, "binder"));

        Parcel tooShort = Parcel.obtain();
        // A hand-written header followed by a boolean; reading it must end in ParseException
        // rather than in a result.
        tooShort.writeInt(0xFFFF4F45);
        tooShort.writeInt(4);
        ParcelWriter.writeBoolean(tooShort, 1, true);
        tooShort.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> FlagBinderParcel.CREATOR.createFromParcel(tooShort));

        // A bare boolean field with no object header around it is also refused.
        Parcel notAnObject = Parcel.obtain();
        ParcelWriter.writeBoolean(notAnObject, 1, true);
        notAnObject.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> ParcelableAdConfig.CREATOR.createFromParcel(notAnObject));
    }

    @Test
    public void mediaViewAndImageSizing() {
        Context context = RuntimeEnvironment.getApplication();
        MediaView view = new MediaView(context);
        view.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // Setting null content must keep the scale type set just before it.
        view.setMediaContent(null);
        assertEquals(ImageView.ScaleType.CENTER_CROP, field(view, "scaleType"));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // From a 4000 by 3000 source, a 1000 by 750 request gives 4 and a 1000 by 1000 request
        // gives 2, while requests of 4000 by 3000 or 3000 by 2000 give 1.
        assertEquals(4, ImageSizing.calculateInSampleSize(options, 1000, 750));
        assertEquals(2, ImageSizing.calculateInSampleSize(options, 1000, 1000));
        assertEquals(1, ImageSizing.calculateInSampleSize(options, 4000, 3000));
        assertEquals(1, ImageSizing.calculateInSampleSize(options, 3000, 2000));
    }
}
