/* Stand-in for the IronSource mediation SDK, which no registry here serves: it fills no ad. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
