/*
 * Stand-in for the ad service's request (no ad service here): built empty, as the app builds it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
