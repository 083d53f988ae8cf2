// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

/** A banner view; it stays empty. */
public class InMobiBanner extends FrameLayout {
    public BannerAdEventListener listener = null;

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Fails at once, synchronously; the SDK's load requests an ad asynchronously.
        listener.onAdLoadFailed(this, InMobiAdRequestStatus.noFill());
    }
}
