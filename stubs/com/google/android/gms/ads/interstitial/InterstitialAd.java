/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it fills no ad. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Abstract as in the SDK: an ad comes only from whoever answers the kept load callback. */
public abstract class InterstitialAd {
    /** The callback of the latest load. */
    public static InterstitialAdLoadCallback loadCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        loadCallback = callback;
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
