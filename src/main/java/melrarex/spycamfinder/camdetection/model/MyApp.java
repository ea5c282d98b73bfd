package melrarex.spycamfinder.camdetection.model;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds the remote ad settings and the ads that the screens share.
 */
public class MyApp extends Application {
    // Defaults until SplashActivity receives the remote settings.
    public HiddenCameraAdsModel adsModel = new HiddenCameraAdsModel();
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
}
