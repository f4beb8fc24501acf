// Stands in for Google Play services' location client (play-services-location): the real client needs
// the Google Play services app on the device (a Google-signed package and its bound service), which
// Robolectric does not give, so it never connects there. This one runs on the platform's LocationManager.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is ready; the callback gets it on the main thread. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
