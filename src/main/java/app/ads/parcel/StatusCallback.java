/*
 * Callback that receives a ResultData value together with a message string.
 */
package app.ads.parcel;

import app.ads.data.ResultData;

public interface StatusCallback {

    void onReceived(ResultData data, String msg);
}
