/*
 * Hosts a screen built from the activity_change_room_detect layout and fills its ad area with one
 * banner, trying ad networks in turn. onCreate binds the layout views and the application object,
 * then calls loadAds. loadAds reads adStage to pick a network and registers a listener whose
 * failure callback changes adStage and calls loadAds again. The shared view fields are what each
 * stage shows or hides, and fbAdView keeps the latest Facebook banner so onDestroy can release it
 * along with the AdMob view.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import melrarex.spycamfinder.camdetection.R;
import melrarex.spycamfinder.camdetection.model.MyApp;

public class ChangeRoomGuideActivity extends BaseActivity {

    public com.google.android.gms.ads.AdView adMobView;
    public AdView fbAdView;
    public RelativeLayout fbAdContainer;
    public RelativeLayout adLayout;
    public FrameLayout bannerContainer;
    /**
     * Selects the network loadAds tries next: 0 is IronSource, 2 is AdMob or the R.string.banner
     * Facebook placement, and any other value (in practice 1) is the R.string.FBanner Facebook
     * placement. Failure listeners move it from 0 to 1 to 2 and back to 0.
     */
    public int adStage = 0;

    /**
     * Set in onCreate before loadAds runs, because loadAds reads its adsModel flags.
     */
    public MyApp app = null;

    // Banner fallback chain: IronSource (stage 0), then Facebook, then AdMob or Facebook (stage 2)
    @SuppressLint("MissingPermission")
    public void loadAds() {
        // With no connection, or with banners turned off in adsModel, no load is started and the
        // ad area is hidden.
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            if (app.adsModel.bannerEnabled) {

                if (adStage == 0) {
                    // The banner goes in at index 0 of bannerContainer, full width and wrapped
                    // height; onBannerAdLoaded makes it visible and hides the Facebook and AdMob
                    // views.
                    IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    bannerContainer.addView(banner, 0, params);
                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            banner.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            fbAdContainer.setVisibility(View.GONE);
                            adMobView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            // Example: stage 0 fails, so adStage becomes 1 and the re-entered
                            // loadAds takes the final else branch, the FBanner Facebook placement.
                            adStage = 1;
                            loadAds();
                            // View changes must happen on the UI thread, so the release and removal
                            // of the failed IronSource banner are posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    IronSource.destroyBanner(banner);
                                    bannerContainer.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onBannerAdClicked() {

                        }

                        @Override
                        public void onBannerAdScreenPresented() {

                        }

                        @Override
                        public void onBannerAdScreenDismissed() {

                        }

                        @Override
                        public void onBannerAdLeftApplication() {

                        }
                    });
                    IronSource.loadBanner(banner);
                    // Returning here skips the closing lines that hide adMobView and
                    // bannerContainer.
                    return;
                } else if (adStage == 2) {
                    // The admobBanner flag chooses between AdMob and a second Facebook placement
                    // for stage 2.
                    if (app.adsModel.admobBanner) {
                        adMobView.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobView.loadAd(adRequest);
                        fbAdContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);

                        adMobView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // An AdMob failure sends the chain back to IronSource.
                                adStage = 0;
                                loadAds();
                            }
                        });
                    } else {
                        fbAdContainer.setVisibility(View.VISIBLE);
                        // Each Facebook attempt builds a new AdView and overwrites fbAdView; a
                        // failed earlier one has already been removed and destroyed by its own
                        // onError.
                        fbAdView = new AdView(ChangeRoomGuideActivity.this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
                        fbAdContainer.addView(fbAdView);

                        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Like the AdMob failure, this restarts the chain at IronSource.
                                fbAdContainer.removeView(fbAdView);
                                fbAdView.destroy();
                                adStage = 0;
                                loadAds();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        };

                        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
                        adMobView.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    // Stage 1 and any value other than 0 or 2 land here. After this load starts,
                    // control falls through to the lines below that hide adMobView and
                    // bannerContainer, leaving only the Facebook container visible.
                    fbAdContainer.setVisibility(View.VISIBLE);
                    fbAdView = new AdView(ChangeRoomGuideActivity.this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                    fbAdContainer.addView(fbAdView);

                    com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The failed view is detached and released before the retry, so
                            // fbAdContainer does not keep it; then stage 2 is tried.
                            fbAdContainer.removeView(fbAdView);
                            fbAdView.destroy();
                            adStage = 2;
                            loadAds();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
                }
            } else {
                adLayout.setVisibility(View.GONE);
                fbAdContainer.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
            fbAdContainer.setVisibility(View.GONE);
        }
        // Reached only from the stage 1 branch and from the no-network or banners-disabled paths.
        adMobView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);

    }

    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network gives false. A network that is still connecting counts as
        // available, so loadAds may start a request before the link is up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_room_detect);

        app = (MyApp) getApplication();

        // These views and app must be assigned before loadAds, which uses them without null
        // checks.
        adMobView = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.bannerContainer);
        fbAdContainer = findViewById(R.id.adViewContainer);
        adLayout = findViewById(R.id.adlayout);

        loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the IronSource SDK, which the stage 0 banner uses.
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The banner views are released with the screen.
        if (fbAdView != null) {
            // fbAdView holds only the most recent Facebook banner, and it stays null if no
            // Facebook stage has run.
            fbAdView.destroy();
        }
        adMobView.destroy();
        super.onDestroy();
    }
}
