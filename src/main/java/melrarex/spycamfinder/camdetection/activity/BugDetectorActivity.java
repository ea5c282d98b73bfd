/*
 * Reads the phone's magnetic field sensor and shows the three axis values, their magnitude on a
 * gauge and a status line, and plays an alarm while the magnitude stays inside one band. Around
 * that it loads banner and interstitial ads, and each failed load moves to another network and
 * calls the loader again. onCreate sets up the views, may start the interstitial chain, starts the
 * banner chain and checks for a sensor. onResume and onPause register and unregister this class
 * for sensor events, so readings arrive only between them. The fields adState, interstitialState
 * and failCount are shared between the loaders and their asynchronous callbacks, and pressing back
 * shows whatever interstitial the current state has ready.
 */
package melrarex.spycamfinder.camdetection.activity;

import app.base.core.common.shared.support.extras.components.ActivityEventListener;
import app.base.core.common.shared.support.extras.components.AllInOne;
import app.base.core.common.shared.support.extras.components.EventData;
import app.base.core.common.shared.support.extras.components.EventSource;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.github.anastr.speedviewlib.RaySpeedometer;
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
 * Receives sensor readings itself as the SensorEventListener; its ActivityEventListener methods
 * have empty bodies.
 */
public class BugDetectorActivity extends BaseActivity implements SensorEventListener, ActivityEventListener {
    public AdView adView;
    /**
     * Log tag for most messages here; the IronSource callbacks and the AdMob show callbacks log
     * under their own literal tags.
     */
    public String tag = "BugDetectorActivity";

    /**
     * The Facebook banner now in adViewContainer; each Facebook attempt builds a new one, and it
     * is destroyed on a load error and in onDestroy.
     */
    public com.facebook.ads.AdView fbAdView;
    public RelativeLayout adLayout;
    public RelativeLayout adViewContainer;
    public FrameLayout bannerContainer;
    /**
     * Readout views filled by onSensorChanged: the three axes and the magnitude every sixth
     * reading, and the status text on every reading.
     */
    public TextView xText, yText, zText, magnitudeText, statusText;
    /**
     * Null whenever no alarm player is held; onSensorChanged creates it on entering the alarm band
     * and releases it on leaving.
     */
    public MediaPlayer alarmSound;

    /**
     * The SensorManager, used to find the magnetic field sensor and to register and unregister
     * this listener.
     */
    public SensorManager magnetometer;
    /**
     * Readings counted since the numeric text views were last refreshed; onSensorChanged resets it
     * to 0 at 6.
     */
    public int sampleCount = 0;

    /**
     * A one-entry table of raw sound resources; onSensorChanged plays tone[0] as the alarm.
     */
    public int []tone={R.raw.alarm_tone};

    /**
     * The application object; its adsModel flags choose the ad branches, and it holds the
     * interstitial objects that loadInterstitialAd stores and showInterstitialAd reads back.
     */
    public MyApp app;
    // Banner network to try: 0 IronSource, 2 AdMob (or Facebook), otherwise Facebook
    public int adState = 0;

    // Interstitial network to try: 0 IronSource, 2 AdMob (or Facebook), otherwise Facebook
    public int interstitialState=0;

    // Counts failed Facebook and AdMob interstitial loads; loadInterstitialAd stops at
    // Config.maxInterstitialFails.
    public int failCount = 0;

    /**
     * Empty, so events from this source are ignored.
     */
    @Override
    public void onEvent(EventSource source, EventData data) {

    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws;
        // this call comes before both super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bugdetector);
        // Must be set before the loaders below, which read app.adsModel.
        app = ((MyApp) getApplication());
        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Random random = new Random();

        // nextInt(2) gives 0 or 1, so val is 1 or 2; with randomInterstitial set, the chain starts
        // only when val is 2, about half of the openings.
        int val = random.nextInt(2) + 1;
        Log.i(tag, "Random No.: " + val);


        if (app.adsModel.randomInterstitial) {
            if (val == 2) {
                // Exceptions from the start of the ad chain are printed and swallowed, so the
                // screen still opens.
                try {
                    loadInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                loadInterstitialAd();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The views are looked up before loadBannerAd because it changes their visibility straight
        // away.
        adView = findViewById(R.id.adView);
        adViewContainer = findViewById(R.id.adViewContainer);
        adLayout = findViewById(R.id.adlayout);
        bannerContainer = findViewById(R.id.bannerContainer);
        // Runs after the interstitial start, and it runs on every creation, with or without
        // randomInterstitial.
        loadBannerAd();
        xText = findViewById(R.id.x_t);
        yText = findViewById(R.id.y_t);
        zText = findViewById(R.id.z_t);
        magnitudeText = findViewById(R.id.m_value);
        statusText = findViewById(R.id.status);
        // The SensorManager is kept in the field because onResume and onPause use it again.
        magnetometer = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without a magnetic sensor only a dialog is shown; the activity is not finished.
        if (magnetometer.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            Log.d(tag, "Your Phone Does Not Have A Magnetic Field Sensor, Please Check On Another Phone With Builtin Magnetic Sensor");
            Dialog d = new Dialog(this);
            d.setContentView(R.layout.alert_dialog);
            d.setTitle("Sensor Info.");
            d.show();
        }
        new AllInOne().apply(-1);
    }

    /**
     * Calls getActiveNetworkInfo twice; the result is true only when an active network exists and
     * reports connected or connecting.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Each call makes one attempt on the network chosen by adState. Offline, or with banners
     * disabled, the whole ad area is hidden. The IronSource and AdMob branches, and the Facebook
     * branch in state 2, return early and keep their own container visible. Only the state-1
     * Facebook branch reaches the hiding at the end, which is right because that branch shows
     * adViewContainer.
     */
    @SuppressLint("MissingPermission")
    public void loadBannerAd() {

        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            if (app.adsModel.bannerEnabled) {

                // A failure moves to another network and calls this method again. IronSource goes
                // to 1 (Facebook), Facebook goes to 2, and AdMob or Facebook in state 2 goes back
                // to 0.
                if (adState == 0) {

                    //Iron Source Banner loading
                    IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                    // The IronSource banner fills the container's width and wraps its height.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    // Inserted at index 0 of bannerContainer, which onBannerAdScreenPresented and
                    // the other empty callbacks leave as it is.
                    bannerContainer.addView(banner, 0, layoutParams);
                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            // On success only the IronSource container stays visible, and the
                            // AdMob and Facebook areas are hidden.
                            banner.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            adViewContainer.setVisibility(View.GONE);
                            adView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError error) {
                            // State 1 is not tested above, so the retry falls through to the
                            // Facebook branch. The IronSource view is released and removed on the
                            // UI thread because the listener can be called from elsewhere.
                            adState = 1;
                            loadBannerAd();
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
                    // The listener is attached before the load, so the outcome reaches it; the
                    // return skips the hiding at the end of the method.
                    IronSource.loadBanner(banner);
                    return;

                } else if (adState == 2) {

                    //Admob Banner loading
                    if (app.adsModel.admobBanner) {
                        // Only the AdMob view stays visible here; the Facebook and IronSource
                        // containers are hidden.
                        adView.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        adViewContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // An AdMob failure starts the cycle again at IronSource. Banners
                                // count no failures, so the cycle keeps going for as long as loads
                                // fail and the device stays online.
                                adState = 0;
                                loadBannerAd();
                            }

                        });
                        return;
                    } else {

                        //Facebook Banner loading
                        adViewContainer.setVisibility(View.VISIBLE);
                        // This Facebook banner uses the R.string.banner placement, while the
                        // state-1 branch uses R.string.FBanner.
                        fbAdView = new com.facebook.ads.AdView(this, getResources().getString(R.string.banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adViewContainer.addView(fbAdView);

                        com.facebook.ads.AdListener fbadListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Like an AdMob failure, this restarts the cycle at IronSource.
                                adViewContainer.removeView(fbAdView);
                                fbAdView.destroy();
                                adState = 0;
                                loadBannerAd();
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
                        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(fbadListener).build());
                        // The AdMob view is hidden and the method returns, so adViewContainer
                        // stays visible.
                        adView.setVisibility(View.GONE);
                        return;
                    }
                } else {

                    //Facebook Banner loading
                    adViewContainer.setVisibility(View.VISIBLE);
                    // State 1, which IronSource failures lead to, uses the R.string.FBanner
                    // placement.
                    fbAdView = new com.facebook.ads.AdView(this, getResources().getString(R.string.FBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adViewContainer.addView(fbAdView);

                    com.facebook.ads.AdListener fbadListener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The failed view is removed and destroyed before the retry replaces
                            // fbAdView.
                            adViewContainer.removeView(fbAdView);
                            fbAdView.destroy();
                            // State 2 goes to AdMob when admobBanner is set, and otherwise to the
                            // other Facebook placement.
                            adState = 2;
                            loadBannerAd();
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
                    fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(fbadListener).build());
                }
            } else {
                // Banners turned off in adsModel: the area is hidden, as when offline.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }

        } else {
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        adView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * The listener is set before init and load, so a load failure reaches it. A failure sets state
     * 1, and loadInterstitialAd then takes its last branch, the Facebook R.string.FInterstitial
     * ad. IronSource failures do not raise failCount.
     */
    public final void initIronSource(String appKey, String userId) {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                interstitialState=1;
                try {
                    loadInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Log.d("IronSource_MainActivity", "AdLoadFailed");
            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d("IronSource_MainActivity", "AdOpened");
            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d("IronSource_MainActivity", "AdClosed");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d("IronSource_MainActivity", "AdShowFailed");
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });

        // set the IronSource user id
        IronSource.setUserId(userId);

        // init the IronSource SDK
        IronSource.init(this, appKey);

        // Only fetches the ad; showInterstitialAd shows it later, once isInterstitialReady is
        // true.
        IronSource.loadInterstitial();
    }

    /**
     * The chain runs from state 0 (IronSource) to any other state (Facebook, whose error sets 2),
     * and from 2 (AdMob or Facebook, whose errors set 0). With a limit of 3, for example:
     * IronSource fails, Facebook fails (count 1), AdMob fails (count 2), IronSource fails,
     * Facebook fails (count 3), and the next call stops at this test. Offline, nothing loads.
     */
    public void loadInterstitialAd() {
        if (isNetworkAvailable() && failCount < Config.maxInterstitialFails) {
            if (interstitialState==0){
                // State 0 starts IronSource again each time the chain reaches it, and does not
                // check interstitialEnabled.
                initIronSourceWithAdvertiserId();
            } else if (interstitialState==2) {
                if (app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    // Kept on app; showInterstitialAd builds one only when this is still null.
                    app.adRequest = new AdRequest.Builder().build();

                    List<String> testDeviceIds = Arrays.asList("607E1B434464D9F1BB9BA7701D04003D");
                    RequestConfiguration configuration =
                            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    // The test-device configuration is set on MobileAds for the whole process
                    // before the load.
                    MobileAds.setRequestConfiguration(configuration);

                    InterstitialAd.load(this, getResources().getString(R.string.full), app.adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // Stored on app for showInterstitialAd. The content callback clears it
                            // after dismissal or a show failure, so one ad is never shown twice.
                            app.interstitialAd = interstitialAd;
                            Log.i(tag, "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    app.interstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    // Called when fullscreen content failed to show.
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
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(tag, loadAdError.getMessage());
                            // An AdMob failure returns to IronSource, counts toward the limit and
                            // drops any stored ad before retrying.
                            interstitialState=0;
                            failCount++;
                            app.interstitialAd = null;
                            try {
                                loadInterstitialAd();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    // One Facebook interstitial object is created and reused through app, while a
                    // new listener is built on every call.
                    if (app.facebookInterstitialAd == null) {
                        app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(BugDetectorActivity.this, getResources().getString(R.string.FInterstitial));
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
                            interstitialState=0;
                            failCount++;
                            Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            try {
                                loadInterstitialAd();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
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

                    AdSettings.addTestDevice("65189a06-5e88-41fc-9af7-fc20bee73822");

                    // An ad that is already loaded is kept and not fetched again; the new listener
                    // is then left unused.
                    if (app.facebookInterstitialAd.isAdLoaded()) {
                        return;
                    }
                    app.facebookInterstitialAd.loadAd(app.facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                }
            }   else if (app.adsModel.interstitialEnabled) {
                if (app.facebookInterstitialAd == null) {
                    app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(BugDetectorActivity.this, getResources().getString(R.string.FInterstitial));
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
                        interstitialState=2;
                        failCount++;
                        Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        try {
                            loadInterstitialAd();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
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

                // A loaded ad is left alone, as in the state-2 branch.
                if (app.facebookInterstitialAd.isAdLoaded()) {
                    return;
                }
                app.facebookInterstitialAd.loadAd(app.facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }
    }

    /**
     * Only shows an ad; it never loads one. It picks the network by the current interstitialState,
     * so an ad loaded under an earlier state is not shown once a failure has moved the state on.
     * Offline, nothing is shown.
     */
    public void showInterstitialAd() {
        if (isNetworkAvailable()) {
            if (interstitialState==0){
                // IronSource shows only when its SDK reports a ready interstitial.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            } else if (interstitialState==2) {
                if (app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    // The request is built here only when loadInterstitialAd has not stored one.
                    if (app.adRequest == null) {
                        app.adRequest = new AdRequest.Builder().build();
                    }
                    if (!app.adsModel.randomInterstitial) {
                        if (app.interstitialAd == null) {
                        }
                    }
                    // The ad stored by the load callback is shown only if it is still set.
                    if (app.interstitialAd != null) {
                        app.interstitialAd.show(BugDetectorActivity.this);
                    }
                } else if (!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    if (app.facebookInterstitialAd == null) {
                        return;
                    }
                    // This branch checks only that the ad is not invalidated, while the state-1
                    // branch requires isAdLoaded.
                    if (app.facebookInterstitialAd.isAdInvalidated()) {
                           return;
                    }
                    app.facebookInterstitialAd.show();
                }
            }  else if (app.adsModel.interstitialEnabled) {
                if (app.facebookInterstitialAd == null) {
                    return;
                }

                // State 1 shows only an ad that reports loaded.
                if (!app.facebookInterstitialAd.isAdLoaded()) {
                    return;
                }
                // Show the ad
                app.facebookInterstitialAd.show();
            }
        }
    }

    /**
     * Sets the Facebook cache metadata before init, then starts IronSource with Config.configCode
     * as the app key and the device's advertiser ID as the user ID.
     */
    public final void initIronSourceWithAdvertiserId() {

        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        final String userId = IronSource.getAdvertiserId(this);

        initIronSource(Config.configCode, userId);
    }

    /**
     * Accuracy changes are ignored; readings are used whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registration on each resume pairs with the unregister in onPause; the fastest rate sends
        // many events, and onSensorChanged throttles only the text updates.
        magnetometer.registerListener(this, magnetometer.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        magnetometer.unregisterListener(this);
        // With no readings until resume, the alarm is released here; the next reading in the band
        // starts a new one.
        if (alarmSound != null) {
            alarmSound.release();
            alarmSound = null;
        }

    }

    @Override
    public void onDestroy() {
        // The banner views are released with the screen.
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        // adView is always looked up in onCreate, so it is destroyed without a null check, unlike
        // fbAdView.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The magnetic field sensor reports microtesla on three axes, and m is the length of that
     * vector. For example, x=60, y=80, z=0 gives m=100, so comparedTo80 is 1, the alarm plays, and
     * the status reads "POTENTIAL CAMERA/SMALL SPEAKER DETECTED".
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            float m = (float) Math.sqrt(x * x + y * y + z * z);

            sampleCount++;
            // The numbers are refreshed on every sixth reading, while the gauge and status follow
            // every reading. The int casts drop the fraction, so 47.9 shows as 47.
            if (sampleCount >= 6) {
                xText.setText(String.valueOf((int) x));
                yText.setText(String.valueOf((int) y));
                zText.setText(String.valueOf((int) z));
                magnitudeText.setText(String.valueOf((int) m) + " " + "\u03bcT");

                sampleCount = 0;
            }

            // The gauge view is looked up again on each event, and it receives the raw magnitude.
            RaySpeedometer speedometer = findViewById(R.id.speedView);
            speedometer.setSpeedAt(m);
            // comparedTo80 holds the sign of m compared with 80: 1 above it, 0 at exactly 80, -1
            // below. Example: x=30, y=40, z=0 gives m=50, so it is -1 and the status reads
            // "COMPUTER/TV/MOBILE DETECTED".
            int comparedTo80 = m > 80 ? 1 : (m == 80 ? 0 : -1);
            // The alarm starts on every event whose magnitude lies strictly between 80 and 140.
            // The player is created on entering that band and released on leaving it.
            if (comparedTo80 > 0 && m < 140) {

                if (alarmSound == null) {
                    alarmSound = MediaPlayer.create(this, tone[0]);
                }
                alarmSound.start();
            }
            // Stops and releases the player once m drops to 80 or below or reaches 140, so the
            // next entry into the band creates a fresh player.
            if ((comparedTo80 <= 0 || m >= 140) && alarmSound != null) {
                alarmSound.stop();
                alarmSound.release();
                alarmSound = null;
            }
            // The status bands are below 45, 45 to 80, above 80 to 120, above 120 to 140, and
            // above 140. At exactly 140 the text is "POTENTIAL CAMERA DETECTED", though the alarm
            // has already stopped at that value.
            if (m < 45) {
                statusText.setText("NO POTENTIAL CAMERA DETECTED");
                return;
            } else if (m >= 45 && comparedTo80 <= 0) {
                statusText.setText("COMPUTER/TV/MOBILE DETECTED");
                return;
            } else if (comparedTo80 > 0 && m <= 120) {
                statusText.setText("POTENTIAL CAMERA/SMALL SPEAKER DETECTED");
                return;
            } else if (m > 120 && m <= 140) {
                statusText.setText("POTENTIAL CAMERA DETECTED");
                return;
            } else if (m > 140) {
                statusText.setText("DETECTED HIGH RADIATIONS");
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then an interstitial is shown if one is ready;
        // exceptions from the show are printed and swallowed.
        super.onBackPressed();
        try {
            showInterstitialAd();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, so a reset event changes no state here.
     */
    @Override
    public void onReset() {
    }
}
