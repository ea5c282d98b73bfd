/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it fills no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
