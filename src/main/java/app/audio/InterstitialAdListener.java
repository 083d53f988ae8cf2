/*
 * Logs three interstitial ad events under the main activity's tag: dismissal and a successful load
 * at debug level, and a failed load at error level along with the request status message. The
 * constructor does not store the activity, and no other event is handled here.
 */
package app.audio;

import android.util.Log;

import com.miviria.breathmeditguide.MainActivity;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InterstitialAdListener extends InterstitialAdEventListener {

    public InterstitialAdListener(MainActivity activity) {

    }

    //INTERSTITIAL ADS
    @Override
    public void onAdDismissed(InMobiInterstitial ad) {

        Log.d(MainActivity.TAG, "SUCCEEDED to dismiss interstitial ad");

    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad,
                               InMobiAdRequestStatus status) {

        Log.e(MainActivity.TAG, "FAILED to load interstitial ad : " + status.getMessage());

    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad) {

        Log.d(MainActivity.TAG, "INTERSTITIAL LOADED");

    }

}
