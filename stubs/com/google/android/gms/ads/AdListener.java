package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdListener (the ad service is not available here): no ad ever
 * loads, so no callback is ever made.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
