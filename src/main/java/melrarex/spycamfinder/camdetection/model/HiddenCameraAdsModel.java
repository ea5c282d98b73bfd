package melrarex.spycamfinder.camdetection.model;

/**
 * The remote ad settings node. Public fields, filled by name from the remote database.
 */
public class HiddenCameraAdsModel {
    public boolean bannerEnabled;
    public boolean admobBanner;
    public boolean admobInterstitial;
    public boolean randomInterstitial;
    public boolean interstitialEnabled;
}
