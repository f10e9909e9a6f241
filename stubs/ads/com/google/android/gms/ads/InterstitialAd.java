/*
 * Stand-in for the ad service's full-screen ad (no ad service here): loadAd marks the ad loaded
 * and tells the listener; show opens and closes a loaded ad at once. Nothing is drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
