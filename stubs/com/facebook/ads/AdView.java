/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: it fills no ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: an empty layout that keeps the listener of its load. */
public class AdView extends FrameLayout {
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        adListener = config.listener;
    }

    /** Drops the load and its listener. */
    public void destroy() {
        adListener = null;
    }
}
