/*
 * Displays the activity_bath layout and puts a single banner from IronSource, Facebook Audience
 * Network or AdMob into its ad area. onCreate finds the ad views, stores the MyApp instance and
 * calls loadAds. loadAds chooses the source from adSourceIndex and from the bannerEnabled and
 * admobBanner flags of the shared ads model. On failure each listener changes the index and calls
 * loadAds again, so the choice moves along the chain without any other bookkeeping. onResume
 * reports to IronSource, and onDestroy releases the last Facebook view and the AdMob view.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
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

public class RestroomGuideActivity extends BaseActivity {
    /**
     * Wraps all the ad views. It is set to GONE, together with adContainer, when offline or when
     * banners are disabled.
     */
    public RelativeLayout adLayout;
    /**
     * Parent for the Facebook views created in loadAds.
     */
    public RelativeLayout adContainer;
    /**
     * Parent for the IronSource banner. The banner is inserted at position 0 and cleared out after
     * a failed load.
     */
    public FrameLayout bannerContainer;
    /**
     * AdMob view declared in the layout. It is requested only at index 2 with admobBanner set, and
     * hidden by the IronSource success callback and by the Facebook paths.
     */
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Filled in onCreate. It must be set before loadAds reads adsModel from it.
     */
    public MyApp app=null;
    // 0 = IronSource, 2 = AdMob or Facebook fallback, otherwise Facebook
    public int adSourceIndex=0;
    /**
     * Facebook AdView from the imported package. It is null until a Facebook attempt is made and
     * is replaced by each new attempt.
     */
    public AdView fbBannerView;

    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        // The null check must run first, because getActiveNetworkInfo gives null when no network
        // is active. A connecting network is treated as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Loads a banner for the current adSourceIndex. A failure changes the index and calls this
     * again: IronSource (0) goes to 1, which takes the final branch with the Facebook FBanner
     * placement. A Facebook error goes to 2. Index 2 uses AdMob when admobBanner, otherwise
     * Facebook with the banner placement. A failure there goes back to 0.
     */
    @SuppressLint("MissingPermission")
    public void loadAds(){
        // Offline, or with bannerEnabled false, the ad area is hidden and no request is made.
        if(isNetworkAvailable()){
            adLayout.setVisibility(View.VISIBLE);
            // bannerEnabled is read from the model that SplashActivity copies from Firebase into
            // MyApp.
            if(app.adsModel.bannerEnabled){
                if(adSourceIndex==0){
                    // A fresh banner layout is made on every IronSource attempt. The listener
                    // keeps a reference to this instance for its own cleanup.
                    IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Added first among the container's children, matching the parent's width and
                    // wrapping its height.
                    bannerContainer.addView(banner, 0, params);
                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            // Once loaded, the IronSource container is the only ad area left
                            // visible.
                            banner.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.GONE);
                            adMobView.setVisibility(View.GONE);
                        }
                        @Override
                        public void onBannerAdLoadFailed(IronSourceError error) {
                            adSourceIndex=1;
                            loadAds();
                            // Queued after the retry has already started. The Facebook view goes
                            // into adContainer, so only the failed IronSource banner is destroyed
                            // and removed.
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
                    // The early return avoids the GONE calls at the end of the method, so
                    // bannerContainer keeps its layout visibility during the load.
                    IronSource.loadBanner(banner);
                    return;
                }else if(adSourceIndex==2){
                    if(app.adsModel.admobBanner){
                        adMobView.setVisibility(View.VISIBLE);
                        AdRequest adRequest=new AdRequest.Builder().build();
                        adMobView.loadAd(adRequest);
                        // The Facebook and IronSource areas are hidden straight away, leaving only
                        // the AdMob view visible.
                        adContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);
                        adMobView.setAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                // Index 0 makes the next pass create and add a new IronSource
                                // banner.
                                adSourceIndex=0;
                                loadAds();
                            }
                        });
                        // Without this return, the end of the method would set adMobView to GONE
                        // again.
                        return;
                    }else{
                        adContainer.setVisibility(View.VISIBLE);
                        // This is the Facebook fallback for index 2. It uses the banner placement
                        // at 50 dp height inside adContainer.
                        fbBannerView = new AdView(RestroomGuideActivity.this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
                        adContainer.addView(fbBannerView);
                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The failed view is removed from adContainer and destroyed before
                                // loadAds runs again with index 0.
                                adContainer.removeView(fbBannerView);
                                fbBannerView.destroy();
                                adSourceIndex=0;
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
                        // The listener travels in the load config. Nothing is needed on success
                        // since adContainer is already visible.
                        fbBannerView.loadAd(fbBannerView.buildLoadAdConfig().withAdListener(adListener).build());
                        // Needed here because the following return skips the end-of-method reset.
                        adMobView.setVisibility(View.GONE);
                        return;
                    }
                }else{
                // Taken for every index except 0 and 2. The IronSource failure path leaves the
                // index at 1.
                adContainer.setVisibility(View.VISIBLE);
                fbBannerView = new AdView(RestroomGuideActivity.this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fbBannerView);
                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The view is detached and destroyed first, so adContainer does not keep
                        // the failed FBanner view when index 2 is tried.
                        adContainer.removeView(fbBannerView);
                        fbBannerView.destroy();
                        adSourceIndex=2;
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
                // With no return after this, execution continues to the reset at the end of the
                // method, which hides adMobView and bannerContainer.
                fbBannerView.loadAd(fbBannerView.buildLoadAdConfig().withAdListener(adListener).build());
                }
            }else{
                adLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        }else{
            adLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
        // Only the FBanner path and the hidden-ad paths get here. The index-0 branch and both
        // index-2 branches have already returned.
        adMobView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since a window feature cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bath);
        app = (MyApp) getApplication();
        adMobView=findViewById(R.id.adView);
        adContainer=findViewById(R.id.adViewContainer);
        adLayout=findViewById(R.id.adlayout);
        bannerContainer=findViewById(R.id.bannerContainer);
        // Every field that loadAds uses is assigned above this call.
        loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume event on to the IronSource SDK.
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The banner views are released with the screen.
        if (fbBannerView != null) {
            // Only the most recent Facebook view is referenced, so that view is the one destroyed.
            fbBannerView.destroy();
        }
        // adMobView was found in onCreate, so it is destroyed without a null check.
        adMobView.destroy();
        super.onDestroy();
    }
}
