/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it fills no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The AdMob banner view: an empty layout that keeps the listener it is handed. */
public class AdView extends FrameLayout {
    public AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void resume() {
    }

    /** Drops the listener. */
    public void destroy() {
        adListener = null;
    }
}
