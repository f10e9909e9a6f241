/*
 * Stand-in for the ad service's listener (no ad service here): the app overrides the calls it
 * wants; InterstitialAd (stand-in) makes them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
