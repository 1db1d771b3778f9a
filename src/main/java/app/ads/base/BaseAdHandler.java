/*
 * Abstract subtype of HandlerBase that declares no members of its own.
 */
package app.ads.base;

import app.ads.core.HandlerBase;

public abstract class BaseAdHandler extends HandlerBase {}
