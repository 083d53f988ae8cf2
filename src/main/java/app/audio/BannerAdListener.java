/*
 * Logs only failed banner ad loads, writing the request status message to the error log under the
 * main activity's tag. Every other banner event is left to the inherited handlers, and the
 * activity argument is not kept.
 */
package app.audio;

import android.util.Log;

import com.miviria.breathmeditguide.MainActivity;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

public class BannerAdListener extends BannerAdEventListener {

    public BannerAdListener(MainActivity activity) {

    }

    @Override
    public void onAdLoadFailed(InMobiBanner ad,
                               InMobiAdRequestStatus status) {

        Log.e(MainActivity.TAG, "banner load failed : " + status.getMessage());
    }
}
