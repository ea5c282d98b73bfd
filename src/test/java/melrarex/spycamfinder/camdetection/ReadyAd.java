package melrarex.spycamfinder.camdetection;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** An AdMob interstitial as the network hands one to a load callback; it counts its shows. */
public class ReadyAd extends InterstitialAd {
    public FullScreenContentCallback callback;
    public int shown;

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        shown++;
    }
}
