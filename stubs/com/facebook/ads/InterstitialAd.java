/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: it fills no ad. */
package com.facebook.ads;

import android.content.Context;

/** Never holds an ad: it keeps the listener of its load and reports nothing loaded. */
public class InterstitialAd {
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        adListener = config.listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return !isAdLoaded();
    }

    public boolean show() {
        return false;
    }
}
