/*
 * Single-method callback that receives one ResultData value.
 */
package app.ads.parcel;

import app.ads.data.ResultData;

public interface ResultCallback {

    void onResult(ResultData result);
}
