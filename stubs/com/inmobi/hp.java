// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi;

/** One error report. */
public class hp {
    public final Throwable throwable;

    public hp(Throwable throwable) {
        this.throwable = throwable;
    }
}
