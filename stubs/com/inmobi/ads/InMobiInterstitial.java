// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** A full-screen ad; it never becomes ready. */
public class InMobiInterstitial {
    public final Context context;
    public final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, InterstitialAdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        listener.onAdLoadFailed(this, InMobiAdRequestStatus.noFill());
    }

    public boolean isReady() {
        // Always false here; the SDK's ad becomes ready after loading.
        return false;
    }

    public void show() {
    }
}
