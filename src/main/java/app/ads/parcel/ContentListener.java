/*
 * Single-method callback that hands one ContentItem to its implementer.
 */
package app.ads.parcel;

public interface ContentListener {

    void onContent(ContentItem item);
}
