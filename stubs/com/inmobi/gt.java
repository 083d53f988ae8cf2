// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi;

import android.util.Log;

/** Takes the SDK's error reports; here they are logged. */
public class gt {
    public void a(hp error) {
        Log.e("InMobi", "error reported", error.throwable);
    }
}
