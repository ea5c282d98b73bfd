/* Stand-in for the IronSource mediation SDK, which no registry here serves: it fills no ad. */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** The banner view: an empty layout that keeps the listener it is handed. */
public class IronSourceBannerLayout extends FrameLayout {
    public BannerListener bannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }
}
