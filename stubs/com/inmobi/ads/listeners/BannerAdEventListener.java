// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/** Banner events; each does nothing unless overridden. */
public abstract class BannerAdEventListener {
    /**
     * Unlike this stub, the SDK's listener also has onAdLoadSucceeded.
     */
    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
    }
}
