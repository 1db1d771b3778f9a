package app.ads.parcel;

/**
 * One delivered piece of ad content.
 */
public interface ContentItem {
}
