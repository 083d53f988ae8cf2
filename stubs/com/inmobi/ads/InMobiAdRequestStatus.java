// Stand-in for the ad SDK: there is no ad server here, so every load fails and no ad is ever shown.
package com.inmobi.ads;

/** Why an ad request ended. */
public class InMobiAdRequestStatus {
    public final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    static InMobiAdRequestStatus noFill() {
        return new InMobiAdRequestStatus("No ad could be had: there is no ad server");
    }
}
