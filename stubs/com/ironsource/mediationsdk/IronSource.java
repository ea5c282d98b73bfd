/* Stand-in for the IronSource mediation SDK, which no registry here serves: it fills no ad. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    public static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setMetaData(String key, String value) {
    }

    /** No advertising id is had on this device. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setUserId(String userId) {
    }

    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        // Always false in this stub, as loading does nothing; the real SDK answers true once an
        // interstitial has loaded.
        return false;
    }

    public static void showInterstitial() {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    /** Drops the banner's listener. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.bannerListener = null;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
