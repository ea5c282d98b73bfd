/*
 * Shows a screen of four tappable tips cards, each of which opens a guide screen, and runs banner
 * and interstitial ads around it. Banner loading and interstitial loading each rotate among
 * IronSource, Facebook Audience Network and AdMob. An int field names the current network, and
 * each failure callback sets the next value and calls the load method again. An interstitial may
 * be preloaded when the screen is created. It is shown on a card tap or on Back through
 * showInterstitial, which reads the same network field at call time. The ad flags and the loaded
 * interstitial objects are kept on the application object rather than on this activity.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import melrarex.spycamfinder.camdetection.R;
import melrarex.spycamfinder.camdetection.model.MyApp;
import melrarex.spycamfinder.camdetection.utils.Config;

/**
 * All ad state declared below belongs to this instance, except what is stored on app.
 */
public class TipsTricksActivity extends BaseActivity {
    /**
     * The four tips cards. Each plays the zoom animation, opens its guide screen and tries to show
     * an interstitial.
     */
    public RelativeLayout advOne,advTwo,advThree,advFour;
    /**
     * Cast from getApplication in onCreate and null until then, so no ad method may run before
     * onCreate. Its adsModel supplies the flags read by every ad branch, and it holds the AdMob
     * request, the AdMob interstitial and the Facebook interstitial.
     */
    public MyApp app=null;

    /**
     * Hosts the IronSource banner layout; all of its views are removed when that banner fails to
     * load.
     */
    public FrameLayout bannerContainer;
    /**
     * AdMob banner from the layout. It is visible only on banner network 2 with admobBanner set,
     * hidden on every other path, and destroyed in onDestroy.
     */
    public AdView adView;

    public String tag="TipsTricksActivity";

    /**
     * Counts Facebook and AdMob interstitial load failures. Once it reaches
     * Config.maxInterstitialFails, loadInterstitial does nothing, which ends the retry loop.
     * IronSource load failures do not increase it, and nothing in this class resets it.
     */
    public int failCount=0;

    /**
     * Facebook banner currently in adViewContainer. A new one is built on every Facebook attempt,
     * and the error callbacks remove and destroy it before the next network is tried.
     */
    public com.facebook.ads.AdView facebookBannerView;

    /**
     * adViewContainer hosts the Facebook banner. adLayout is the outer ad area, hidden when
     * offline or when banners are disabled.
     */
    public RelativeLayout adViewContainer,adLayout;

    /**
     * Interstitial rotation state. 0 uses IronSource; 2 uses AdMob when admobInterstitial is set
     * and Facebook otherwise; any other value, 1 in practice, uses Facebook with the FInterstitial
     * unit. Failures move it 0 to 1 to 2 and back to 0.
     */
    public int interstitialNetwork=0;
    /**
     * Banner rotation state with the same numbering: 0 is IronSource, 1 is Facebook with the
     * FBanner unit, 2 is AdMob if admobBanner is set and otherwise Facebook with the banner unit.
     * Failures move it 0 to 1 to 2 to 0, and banners have no failure counter.
     */
    public int bannerNetwork=0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView; Android throws if content
        // has already been added.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.latest_advices);

        // Must come before loadBanner and loadInterstitial, both of which read app.adsModel.
        app=(MyApp)getApplication();

        // Banner Code
        adView=findViewById(R.id.adView);
        // These containers must be found before loadBanner, which shows and hides them.
        adViewContainer=findViewById(R.id.adViewContainer);
        adLayout=findViewById(R.id.adlayout);
        bannerContainer=findViewById(R.id.bannerContainer);

        // Banner loading is asynchronous. The later networks are tried from the failure callbacks,
        // not from here.
        loadBanner();


        // nextInt(2) returns 0 or 1, so adNetworkNo is 1 or 2 with roughly even odds.
        int adNetworkNo=new Random().nextInt(2)+1;

        Log.i(tag, "Random No.: "+adNetworkNo);

        // With randomInterstitial set, a preload runs only when the draw is 2, so about half of
        // the visits preload. Otherwise every visit preloads. A skipped preload leaves
        // showInterstitial with nothing to show unless an ad is already ready from earlier.
        if(app.adsModel.randomInterstitial){
            if(adNetworkNo==2){
                // The catches keep a failing ad call from crashing onCreate; the stack trace is
                // only printed.
                try {
                    loadInterstitial();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }else{
            try {
                loadInterstitial();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }


        // The cards are looked up after the ad setup; none of the ad code uses them.
        advOne=findViewById(R.id.adv_one);
        advTwo=findViewById(R.id.adv_two);
        advThree=findViewById(R.id.adv_three);
        advFour=findViewById(R.id.adv_four);


        advOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timer runs 50 ms with a 50 ms interval. The zoom is started from onTick, and
                // the follow-up step waits for onFinish at the end of the 50 ms.
                new CountDownTimer(50, 50) {
                    public void onTick(long millisUntilFinished) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
                        advOne.startAnimation(animation);
                    }
                    public void onFinish() {
                        try {
                            showInterstitial();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }.start();


                // Unlike the other three cards, this one starts its guide screen directly in
                // onClick, before the timer finishes. The interstitial is attempted afterwards,
                // from onFinish.
                startActivity(new Intent(TipsTricksActivity.this, NightCamGuideActivity.class));

            }

        });

        advTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new CountDownTimer(50, 50) {
                    public void onTick(long millisUntilFinished) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
                        advTwo.startAnimation(animation);
                    }
                    public void onFinish() {
                        // The guide screen is started before showInterstitial is called. The
                        // catches keep an ad error from crashing the tap.
                        startActivity(new Intent(TipsTricksActivity.this,ChangeRoomGuideActivity.class));
                        try{showInterstitial();}catch(IllegalStateException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
                    }
                }.start();
            }

        });

        // Same timer pattern as the second card, opening the restroom guide.
        advThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new CountDownTimer(50, 50) {
                    public void onTick(long millisUntilFinished) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
                        advThree.startAnimation(animation);
                    }
                    public void onFinish() {
                        startActivity(new Intent(TipsTricksActivity.this,RestroomGuideActivity.class));
                        try{showInterstitial();}catch(IllegalStateException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
                    }
                }.start();
            }

        });


        // Same timer pattern again, opening the outside guide.
        advFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new CountDownTimer(50, 50) {
                    public void onTick(long millisUntilFinished) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
                        advFour.startAnimation(animation);
                    }
                    public void onFinish() {
                        startActivity(new Intent(TipsTricksActivity.this,OutSideGuideActivity.class));
                        try{showInterstitial();}catch(IllegalStateException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
                    }
                }.start();
            }

        });

    }

    /**
     * Tries the banner network named by bannerNetwork. Through the failure callbacks, it calls
     * itself again with the next network. Offline, or with bannerEnabled false, it only hides the
     * ad area. The closing lines that hide adView and bannerContainer run only on paths without a
     * return: the network-1 Facebook attempt, the disabled case and the offline case.
     */
    @SuppressLint("MissingPermission")
    public void loadBanner(){

        if(isNetworkAvailable()){

            // The ad area is made visible before any request, so it stays visible while the
            // request is pending.
            adLayout.setVisibility(View.VISIBLE);

            if(app.adsModel.bannerEnabled){
                if(bannerNetwork==0){

                    // A new IronSource banner layout is created on each attempt and inserted at
                    // index 0 of bannerContainer.
                    final IronSourceBannerLayout bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    bannerContainer.addView(bannerLayout, 0, params);

                    bannerLayout.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            // called after a banner ad has been successfully loaded
                            bannerLayout.setVisibility(View.VISIBLE);
                            // On success, the IronSource banner takes the slot and the AdMob and
                            // Facebook views are hidden.
                            bannerContainer.setVisibility(View.VISIBLE);
                            adViewContainer.setVisibility(View.GONE);
                            adView.setVisibility(View.GONE);
                        }
                        @Override
                        public void onBannerAdLoadFailed(IronSourceError error) {
                            // called after a banner has attempted to load an ad but failed.
                            setBannerNetwork(1);
                            // With bannerNetwork now 1, this call takes the final else branch and
                            // requests a Facebook banner with the FBanner unit.
                            loadBanner();
                            // The release and removal are posted to the UI thread. They only clear
                            // the failed IronSource layout, because the Facebook retry adds its
                            // view to adViewContainer, not bannerContainer.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    IronSource.destroyBanner(bannerLayout);
                                    bannerContainer.removeAllViews();
                                }
                            });
                        }
                        @Override
                        public void onBannerAdClicked() {
                            // called after a banner has been clicked.
                        }

                        @Override
                        public void onBannerAdScreenPresented() {
                            // called when a banner is about to present a full screen content.
                        }

                        @Override
                        public void onBannerAdScreenDismissed() {
                            // called after a full screen content has been dismissed
                        }

                        @Override
                        public void onBannerAdLeftApplication() {
                            // called when a user would be taken out of the application context.
                        }
                    });

                    // Returning here keeps the closing lines of the method from hiding
                    // bannerContainer while this load is pending.
                    IronSource.loadBanner(bannerLayout);
                    return;
                }else{
                    if(bannerNetwork==2){
                        if(app.adsModel.admobBanner){
                            // On network 2 with admobBanner set, the AdMob view takes the slot and
                            // the other two containers are hidden.
                            adView.setVisibility(View.VISIBLE);
                            // Ad Request
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            adViewContainer.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);

                            // An AdMob failure sets the rotation back to IronSource (network 0)
                            // and loads again.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    setBannerNetwork(0);
                                    loadBanner();
                                }
                            });

                            return;
                        }else{
                            // Without admobBanner, network 2 uses a Facebook banner with the
                            // banner string unit instead of FBanner.
                            adViewContainer.setVisibility(View.VISIBLE);
                            // Network 2 is reached only from the network-1 error callback, which
                            // has already removed and destroyed the previous Facebook view.
                            facebookBannerView=new com.facebook.ads.AdView(this,getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
                            // Add the ad view to your activity layout
                            adViewContainer.addView(facebookBannerView);

                            com.facebook.ads.AdListener adListener=new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback: like an AdMob failure, back to IronSource
                                    adViewContainer.removeView(facebookBannerView);
                                    facebookBannerView.destroy();
                                    // Setting 0 before the call makes the retry create a new
                                    // IronSource banner.
                                    setBannerNetwork(0);
                                    loadBanner();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Ad loaded callback
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            };

                            // Request an ad
                            facebookBannerView.loadAd(facebookBannerView.buildLoadAdConfig().withAdListener(adListener).build());
                            // adView is hidden so that only the Facebook banner shows in the ad
                            // area.
                            adView.setVisibility(View.GONE);
                            return;
                        }
                    }else{
                        // Network 1, and any value other than 0 and 2, lands here. This path has
                        // no return, so the closing lines also hide bannerContainer.
                        adViewContainer.setVisibility(View.VISIBLE);
                        facebookBannerView=new com.facebook.ads.AdView(this,getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                        // Add the ad view to your activity layout
                        adViewContainer.addView(facebookBannerView);

                        com.facebook.ads.AdListener adListener=new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                adViewContainer.removeView(facebookBannerView);
                                facebookBannerView.destroy();
                                // From here the rotation moves to network 2: AdMob, or the second
                                // Facebook unit.
                                setBannerNetwork(2);
                                loadBanner();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        };

                        // Request an ad
                        facebookBannerView.loadAd(facebookBannerView.buildLoadAdConfig().withAdListener(adListener).build());
                    }
                }

            }else{
                // With bannerEnabled false, the whole ad area is hidden and nothing is requested.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }

        }else{
            // Offline, the same views are hidden and no retry is scheduled.
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }

        // Reached only by the paths above that do not return.
        adView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Registers the interstitial listener, sets the user id, initializes the SDK with appKey and
     * requests an interstitial, in that order. loadInterstitial reaches this through initAds each
     * time the rotation returns to network 0, so the listener is set and init is called again on
     * every such pass.
     */
    public final void initIronSource(final String appKey, String userId){

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Moves to Facebook (network 1) and retries at once. This path does not increase
                // failCount, so the cap is reached only through Facebook and AdMob failures.
                setInterstitialNetwork(1);
                try {
                    loadInterstitial();
                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }

                Log.d("IronSource_MainActivity", "AdLoadFailed");
            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d("IronSource_MainActivity", "AdOpened");
            }

            @Override
            public void onInterstitialAdClosed() {
                // Closing an IronSource interstitial only logs; no new interstitial is requested
                // here.
                Log.d("IronSource_MainActivity", "AdClosed");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                Log.d("IronSource_MainActivity", "AdShowFailed");
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // The user id and listener are set before init, and the load is requested only after init.
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
        IronSource.loadInterstitial();
    }

    /**
     * True only when an active network exists and is connected or connecting. The null test stops
     * the second call from running when there is no active network.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Forwards resume and pause to IronSource so the SDK knows when this activity is in the
     * foreground.
     */
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    public void onDestroy() {
        // The banner views are released with the screen.
        if(facebookBannerView!=null){
            facebookBannerView.destroy();
        }
        // adView is assigned in onCreate, so it is destroyed without a null check.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Offline, or after Config.maxInterstitialFails failures, nothing is loaded and no retry is
     * scheduled. Interstitials are also skipped when interstitialEnabled is false.
     */
    public void loadInterstitial(){

        // Worked example, if Config.maxInterstitialFails were 3 and admobInterstitial were set.
        // IronSource fails (count 0, network 1). Facebook fails (count 1, network 2). AdMob fails
        // (count 2, network 0). IronSource fails (count 2, network 1). Facebook fails (count 3,
        // network 2). The next call sees 3 < 3 as false and stops.
        if(isNetworkAvailable() && failCount<Config.maxInterstitialFails){
            // Network 0 goes to IronSource through initAds without checking interstitialEnabled;
            // only the Facebook and AdMob branches read that flag.
            if(interstitialNetwork==0){
                initAds();
            }else{
                if(interstitialNetwork==2){

                    if(app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled){
                        // The request is stored on app, where showInterstitial checks for a
                        // non-null request; this branch builds a new one on every call.
                        app.adRequest=new AdRequest.Builder().build();
                        // Registers one AdMob test device through the global request configuration
                        // before the load.
                        List<String> testDeviceIds = Arrays.asList("607E1B434464D9F1BB9BA7701D04003D");
                        RequestConfiguration configuration =
                                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                        MobileAds.setRequestConfiguration(configuration);
                        InterstitialAd.load(this, getResources().getString(R.string.full), app.adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // Stored on the application object, where showInterstitial
                                        // looks for it.
                                        app.interstitialAd=interstitialAd;
                                        Log.i(tag, "onAdLoaded");

                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                app.interstitialAd = null;
                                                Log.d("TAG", "The ad was dismissed.");
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                app.interstitialAd = null;
                                                Log.d("TAG", "The ad failed to show.");
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        Log.i(tag, loadAdError.getMessage());

                                        // An AdMob failure sends the rotation back to IronSource,
                                        // which loads again right away unless the failures have
                                        // reached the limit.
                                        setInterstitialNetwork(0);

                                        // Counting here keeps the IronSource retry under the cap.
                                        // Clearing app.interstitialAd leaves showInterstitial
                                        // nothing stale to show.
                                        failCount++;
                                        app.interstitialAd = null;
                                        try {
                                            loadInterstitial();
                                        } catch (IllegalStateException exception) {
                                            exception.printStackTrace();
                                        } catch (NullPointerException exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                });

                    }else if(!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled){

                        // The Facebook interstitial is created once and kept on app; later calls
                        // reuse it with the same FInterstitial unit.
                        if(app.facebookInterstitialAd==null){
                            app.facebookInterstitialAd=new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                        }

                        // A new listener is built on every call, but it is attached only if a load
                        // is actually started below.
                        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e(tag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e(tag, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                setInterstitialNetwork(0);
                                // On network 2, a Facebook failure sends the rotation back to
                                // IronSource and counts the failure before retrying.
                                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                failCount++;
                                try {
                                    loadInterstitial();
                                } catch (IllegalStateException exception) {
                                    exception.printStackTrace();
                                } catch (NullPointerException exception) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(tag, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(tag, "Interstitial ad impression logged!");
                            }
                        };

                        // Registers a Facebook test device on this network-2 path only; the
                        // network-1 path below does not.
                        AdSettings.addTestDevice("65189a06-5e88-41fc-9af7-fc20bee73822");

                        // If the shared ad is already loaded, no request is made and the listener
                        // above is never attached, so showInterstitial can show the existing ad.
                        if(!app.facebookInterstitialAd.isAdLoaded()){
                            app.facebookInterstitialAd.loadAd(
                                    app.facebookInterstitialAd.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                        }

                    }
                }else{

                    // Network 1, or any value other than 0 and 2, uses the Facebook interstitial
                    // whenever interstitialEnabled is set, regardless of admobInterstitial.
                    if(app.adsModel.interstitialEnabled){

                        if(app.facebookInterstitialAd==null){
                            app.facebookInterstitialAd=new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                        }

                        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e(tag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e(tag, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                setInterstitialNetwork(2);
                                // From network 1, a Facebook failure moves to network 2, where
                                // admobInterstitial chooses between AdMob and Facebook.
                                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                failCount++;
                                try {
                                    loadInterstitial();
                                } catch (IllegalStateException exception) {
                                    exception.printStackTrace();
                                } catch (NullPointerException exception) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(tag, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(tag, "Interstitial ad impression logged!");
                            }
                        };

                        // Same rule as on network 2: an ad that is already loaded is kept, and no
                        // new request is made.
                        if(!app.facebookInterstitialAd.isAdLoaded()){
                            app.facebookInterstitialAd.loadAd(
                                    app.facebookInterstitialAd.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                        }

                    }
                }
            }
        }

    }

    /**
     * Shows an interstitial that is already loaded, from the network named by interstitialNetwork,
     * and never loads one itself. Offline, or with nothing ready, it does nothing. It reads the
     * network field at call time, so after a failure has moved the rotation it checks the next
     * network's ad, not one loaded earlier from another network.
     */
    public void showInterstitial(){

        if(isNetworkAvailable()){
            if(interstitialNetwork==0){
                // IronSource shows only when the SDK reports a ready ad.
                if(IronSource.isInterstitialReady()){
                    IronSource.showInterstitial();
                }
            }else{
                if(interstitialNetwork==2){
                    if(app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled){

                        // Only builds a request when none exists; nothing in this method sends it.
                        if(app.adRequest==null){
                            app.adRequest=new AdRequest.Builder().build();
                        }

                        // Both branches do the same null check and show, so randomInterstitial
                        // does not change what is shown here.
                        if(app.adsModel.randomInterstitial){

                            if(app.interstitialAd!=null){
                                // Show the ad if it's ready.
                                if (app.interstitialAd != null) {
                                    // After showing, the dismiss or show-failure callback set in
                                    // loadInterstitial sets app.interstitialAd to null, so the
                                    // same ad is not shown twice.
                                    app.interstitialAd.show(this);
                                }
                            }

                        }else{

                            // Show the ad if it's ready.
                            if (app.interstitialAd != null) {
                                app.interstitialAd.show(this);
                            }

                        }

                    }else if(!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled){

                        // Show the ad unless it is missing or invalidated.
                        if (app.facebookInterstitialAd != null && !app.facebookInterstitialAd.isAdInvalidated()) {

                            // This network-2 Facebook path checks isAdInvalidated, while the
                            // network-1 path below checks isAdLoaded.
                            app.facebookInterstitialAd.show();

                        }

                    }

                }else{

                    // On network 1, the shared Facebook ad is shown only if it has finished
                    // loading.
                    if(app.adsModel.interstitialEnabled){

                        // Show the ad if it's ready.
                        if (app.facebookInterstitialAd != null && app.facebookInterstitialAd.isAdLoaded()) {

                            app.facebookInterstitialAd.show();

                        }

                    }
                }
            }
        }

    }

    /**
     * Called by loadInterstitial whenever the rotation is at network 0. It sets an IronSource
     * metadata key for Facebook caching, then initializes IronSource with Config.configCode as the
     * app key and the advertiser id as the user id.
     */
    public final void initAds(){

        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        String advertisingId=IronSource.getAdvertiserId(this);
        this.initIronSource(Config.configCode, advertisingId);

    }

    /**
     * Used by the failure callbacks, so the next loadInterstitial or showInterstitial call reads
     * the new network.
     */
    private void setInterstitialNetwork(int network){
        interstitialNetwork=network;
    }
    /**
     * Used by the banner failure callbacks just before they call loadBanner again.
     */
    private void setBannerNetwork(int network){
        bannerNetwork=network;
    }

    /**
     * The show is attempted after the activity has begun finishing, so it only appears if an ad is
     * already ready at that moment.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        try{showInterstitial();}catch(IllegalStateException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
    }
}
