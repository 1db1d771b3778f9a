/*
 * Abstract listener base whose only constructor passes null and zero up to ListenerBase.
 */
package app.ads.base;

import app.config.ListenerBase;

public abstract class AbstractAdListener extends ListenerBase {
    protected AbstractAdListener() {
        super(null, 0);
    }
}
