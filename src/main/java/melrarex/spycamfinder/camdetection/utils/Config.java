package melrarex.spycamfinder.camdetection.utils;

public class Config {
    // IronSource app key; a placeholder for the ad stand-in in stubs/.
    public static String configCode = "placeholder-ironsource-app-key";
    // Set by SplashActivity from the "checked" preference.
    public static boolean enabled = false;
    // A screen stops reloading interstitials after this many Facebook and AdMob load failures, two
    // passes through the networks.
    public static int maxInterstitialFails = 4;
}
