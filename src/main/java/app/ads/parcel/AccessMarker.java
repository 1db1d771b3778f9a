package app.ads.parcel;

/**
 * Marks constructors meant for this package's builders only.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
