/*
 * Exposes one static WeakHashMap whose keys are weakly held and drop out after garbage collection.
 */
package app.ads.parcel;

import java.util.WeakHashMap;

public abstract class InstanceCache {
    public final static WeakHashMap instances = new WeakHashMap();
}
