package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdRequest (the ad service is not available here): a request that
 * asks for nothing.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
