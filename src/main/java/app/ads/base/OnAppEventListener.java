/*
 * Single-method callback that receives an app event as two strings.
 */
package app.ads.base;

public interface OnAppEventListener {
    void onAppEvent(String eventData, String payload);
}
