/* Stand-in for the IronSource mediation SDK, which no registry here serves: it fills no ad. */
package com.ironsource.mediationsdk;

public enum ISBannerSize {
    BANNER
}
