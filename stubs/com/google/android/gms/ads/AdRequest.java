/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it fills no ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
