/* Stand-in for the IronSource mediation SDK, which no registry here serves: it fills no ad. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
