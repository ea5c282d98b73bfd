/*
 * Shows a full-screen back-camera preview that the user can enlarge with a seek bar, while loading
 * banner and interstitial ads from IronSource, AdMob and Facebook Audience Network, switching
 * between them when one fails. onCreate may start an interstitial load, looks up the ad views and
 * loads a banner, and registers this activity as the TextureView's listener so the camera opens
 * once a surface exists. The camera is opened in onSurfaceTextureAvailable, either directly or
 * through onResume, and freed through releaseCamera in onPause and when the surface is destroyed.
 * Banner and interstitial loading each keep a provider number in a field: a failure callback
 * changes that number and calls the loader again, and showInterstitialAd reads adType to pick
 * which ready ad to show when the user presses back. Interstitial objects live on the shared MyApp
 * instance, so a loaded ad can outlast this screen.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import melrarex.spycamfinder.camdetection.R;
import melrarex.spycamfinder.camdetection.model.MyApp;
import melrarex.spycamfinder.camdetection.utils.Config;

/**
 * Registered as its own SurfaceTextureListener in onCreate, so the four surface callbacks at the
 * end of the class drive the camera.
 */
public class InfraredCameraDetectActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * Set by a successful Camera.open and cleared by releaseCamera; onResume reopens the camera
     * only while this is null.
     */
    public Camera camera;
    /**
     * Zoomed preview size in pixels, written only by the seek bar listener; both fields start at
     * 0.
     */
    public int textureWidth;
    public int textureHeight;
    /**
     * Outer ad area, shown when a network is present and hidden when banners are switched off or
     * the device is offline.
     */
    public RelativeLayout adLayout;



    /**
     * Preview target: its SurfaceTexture is handed to the camera, and its layout size is what the
     * seek bar enlarges.
     */
    public TextureView textureView;
    public SeekBar seekBar;

    /**
     * Holds the Facebook banner views that loadBanner adds.
     */
    public RelativeLayout adViewContainer;
    /**
     * Holds the IronSource banner layout, which loadBanner inserts at index 0.
     */
    public FrameLayout bannerContainer;
    // Ad source: 0 = IronSource, 2 = AdMob or Facebook (by config), otherwise Facebook
    public int adType = 0, bannerProvider = 0;
    /**
     * AdMob banner found in the layout rather than created in code; it is destroyed in onDestroy.
     */
    public AdView googleBannerView;
    /**
     * Set in onCreate from getApplication(); supplies the ad switches in adsModel and the
     * interstitial objects shared across screens.
     */
    public MyApp app = null;

    public String logTag = "InfraredCameraDetectActivity";
    /**
     * Counts failed AdMob and Facebook interstitial loads on this screen; IronSource load failures
     * do not add to it.
     */
    public int retryCount = 0;
    /**
     * The latest Facebook banner, kept so its onError and onDestroy can remove and destroy it.
     */
    public com.facebook.ads.AdView facebookBannerView;




    /**
     * Loads one banner from the provider in bannerProvider and, on failure, changes the provider
     * and calls itself again. Provider 0 is IronSource; its failure sets 1, which takes the
     * Facebook path at the end with R.string.FBanner; a failure there sets 2, which uses AdMob or
     * a Facebook banner with R.string.banner depending on adsModel.admobBanner; a failure there
     * sets 0 again. The paths for 0 and 2 return early, while the others fall through to hide the
     * AdMob view and the IronSource container.
     */
    @SuppressLint("MissingPermission")
    public void loadBanner() {
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            if (app.adsModel.bannerEnabled) {
                if (bannerProvider == 0) {

                    // The banner is placed first in bannerContainer, full width and as tall as its
                    // content.
                    IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    bannerContainer.addView(banner, 0, layoutParams);
                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            // On success only the IronSource container stays visible; the Facebook
                            // and AdMob areas are hidden.
                            banner.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            adViewContainer.setVisibility(View.GONE);
                            googleBannerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError error) {
                            // Provider 1 is neither 0 nor 2, so the recursive call builds the
                            // Facebook banner at the end of this method.
                            bannerProvider = 1;
                            loadBanner();
                            // Destroying the failed banner is posted to the UI thread after the
                            // next provider has been started; removeAllViews clears only
                            // bannerContainer, so the Facebook banner the recursive call put into
                            // adViewContainer stays.
                            runOnUiThread(new Runnable() {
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
                    // The listener is set before loading so the load result reaches it, and the
                    // return skips the hiding of bannerContainer at the end of the method.
                    IronSource.loadBanner(banner);
                    return;
                } else if (bannerProvider == 2) {
                    // adsModel.admobBanner chooses between AdMob and a second Facebook placement
                    // for provider 2.
                    if (!app.adsModel.admobBanner) {
                        adViewContainer.setVisibility(View.VISIBLE);
                        // This Facebook placement uses R.string.banner, unlike the
                        // R.string.FBanner one used for provider 1.
                        this.facebookBannerView = new com.facebook.ads.AdView(this, this.getResources()
                                .getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
                        adViewContainer.addView(this.facebookBannerView);
                        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError error) {
                                // Ad error callback: like an AdMob failure, back to IronSource
                                adViewContainer.removeView(facebookBannerView);
                                // The failed view is taken out of its container before being
                                // destroyed, and the chain restarts at IronSource.
                                facebookBannerView.destroy();
                                bannerProvider = 0;
                                loadBanner();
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

                        this.facebookBannerView.loadAd(this.facebookBannerView.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

                        googleBannerView.setVisibility(View.GONE);
                        return;

                    } else {
                        // The AdMob view is shown and the other two containers are hidden before
                        // the result is known.
                        googleBannerView.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        googleBannerView.loadAd(adRequest);
                        adViewContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);
                        googleBannerView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // An AdMob failure also restarts the chain at IronSource.
                                bannerProvider = 0;
                                loadBanner();
                            }
                        });
                        return;
                    }
                }
                // Reached for any bannerProvider other than 0 and 2; in this code that is 1, set
                // after an IronSource failure.
                adViewContainer.setVisibility(View.VISIBLE);
                this.facebookBannerView = new com.facebook.ads.AdView(this, this.getResources()
                        .getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                adViewContainer.addView(this.facebookBannerView);
                com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Ad error callback
                        adViewContainer.removeView(facebookBannerView);
                        facebookBannerView.destroy();
                        // A failure here moves on to provider 2.
                        bannerProvider = 2;
                        loadBanner();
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

                this.facebookBannerView.loadAd(this.facebookBannerView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

            } else {
                // Banners switched off in adsModel: the whole ad area is hidden.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);

            }
        } else {
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        // Reached only by the provider-1 Facebook path and the two hidden cases, since the
        // provider 0 and 2 paths returned earlier.
        googleBannerView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);

    }

    /**
     * Registers the interstitial listener before init and loadInterstitial, so this load's result
     * is delivered to it. It runs again each time adType cycles back to 0, replacing the listener
     * and calling init again.
     */
    public final void initIronSource(String applicationKey, String userId) {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // adType 1 sends loadInterstitialAd to its last branch, the Facebook interstitial;
                // retryCount is not raised for this failure.
                adType = 1;
                try {
                    loadInterstitialAd();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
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
        // The user id passed in is the advertising id read in initIronSourceSdk.
        IronSource.setUserId(userId);
        IronSource.init(this, applicationKey);
        IronSource.loadInterstitial();
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network the null check stops before isConnectedOrConnecting is called. Every ad load and
     * show in this class is gated on it.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Starts one interstitial load for the provider in adType, and each failure callback changes
     * adType and calls this method again. When every load fails, the order is IronSource (adType
     * 0), then Facebook (adType 1), then AdMob or Facebook by adsModel.admobInterstitial (adType
     * 2), then IronSource again. Only the last two raise retryCount, so from 0 each full round of
     * failures adds 2; with a limit of 4, loading would stop after two rounds.
     */
    public void loadInterstitialAd() {
        // Once retryCount reaches the limit, failures load nothing more on this screen.
        if (this.isNetworkAvailable() && retryCount < Config.maxInterstitialFails) {
            // adType 0 initialises IronSource even when adsModel.interstitialEnabled is false,
            // while the other branches require it.
            if (adType == 0) {
                initIronSourceSdk();
            } else if (adType == 2 && app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                // The request is kept on app, where showInterstitialAd also looks for it.
                app.adRequest = new AdRequest.Builder().build();
                // A fixed test device id is registered with AdMob before the load.
                List<String> testDeviceIds = Arrays.asList("607E1B434464D9F1BB9BA7701D04003D");
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(configuration);
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.full), app.adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The loaded ad is stored on app, not on this activity, and
                        // showInterstitialAd shows it from there.
                        app.interstitialAd = interstitialAd;
                        Log.i(logTag, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the shared reference after dismissal or a failed show
                                // stops the same ad from being shown twice; a later load must fill
                                // it again.
                                app.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                app.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(logTag, loadAdError.getMessage());
                        // The next try goes to IronSource, and this failure counts toward the
                        // limit.
                        adType = 0;
                        retryCount++;
                        app.interstitialAd = null;
                        try {
                            loadInterstitialAd();
                        } catch (IllegalStateException | NullPointerException exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            } else if (adType == 2 && !app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                // One Facebook interstitial object, for the R.string.FInterstitial placement, is
                // created and kept on app; both Facebook branches reuse it.
                if (app.facebookInterstitialAd == null) {
                    app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, this.getResources().getString(R.string.FInterstitial));
                }
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(logTag, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        adType = 0;
                        // With adType set to 0 the next attempt goes to IronSource, and this
                        // failure counts toward the limit.
                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        retryCount++;
                        try {
                            loadInterstitialAd();
                        } catch (IllegalStateException | NullPointerException exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(logTag, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(logTag, "Interstitial ad impression logged!");
                    }
                };

                // A fixed test device id is registered with the Facebook SDK before the load.
                com.facebook.ads.AdSettings.addTestDevice("65189a06-5e88-41fc-9af7-fc20bee73822");

                // An ad that is already loaded is not loaded again, so in that case this new
                // listener is not attached to anything.
                if (!app.facebookInterstitialAd.isAdLoaded()) {
                    app.facebookInterstitialAd.loadAd(app.facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                }

            } else if (adType != 2 && app.adsModel.interstitialEnabled) {
                // Reached for adType 1, after an IronSource failure, because 0 and 2 are handled
                // above.
                if (app.facebookInterstitialAd == null) {
                    app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, this.getResources().getString(R.string.FInterstitial));
                }
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(logTag, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        adType = 2;
                        // With adType set to 2 the next attempt uses AdMob or the other Facebook
                        // branch, as adsModel.admobInterstitial decides.
                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        retryCount++;
                        try {
                            loadInterstitialAd();
                        } catch (IllegalStateException | NullPointerException exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(logTag, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(logTag, "Interstitial ad impression logged!");
                    }
                };
                if (!app.facebookInterstitialAd.isAdLoaded())
                    app.facebookInterstitialAd.loadAd(app.facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }
    }

    /**
     * Shows whatever interstitial is ready for the current adType and does nothing when offline,
     * switched off or not loaded; it never starts a load itself.
     */
    public void showInterstitialAd() {
        if (this.isNetworkAvailable()) {
            if (adType == 0) {
                // IronSource shows only when its ad reports ready.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            } else if (adType == 2 && app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                if (app.adRequest == null)
                    app.adRequest = new AdRequest.Builder().build();
                // No AdMob ad is loaded yet, or it was cleared after being shown or failing to
                // show.
                if (app.interstitialAd == null)
                    return;
                app.interstitialAd.show(this);
            } else if (adType == 2 && !app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                if (app.facebookInterstitialAd == null)
                    return;
                // In this adType 2 Facebook branch an invalidated ad is skipped, while the final
                // branch checks isAdLoaded instead.
                if (app.facebookInterstitialAd.isAdInvalidated()) return;
                app.facebookInterstitialAd.show();
            } else {
                // Covers adType 1, and adType 2 when interstitials are switched off; the
                // switched-off case returns here.
                if (!app.adsModel.interstitialEnabled) return;
                if (app.facebookInterstitialAd != null && app.facebookInterstitialAd.isAdLoaded())
                    app.facebookInterstitialAd.show();
            }
        }
    }

    /**
     * Sets the IronSource metadata flag and reads the advertising id before init, then passes
     * Config.configCode as the app key and the id as the user id.
     */
    public final void initIronSourceSdk() {
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        String advertisingId = IronSource.getAdvertiserId(this);
        initIronSource(Config.configCode, advertisingId);
    }


    /**
     * The screen is finished first and a ready interstitial, if any, is shown afterwards;
     * IllegalStateException and NullPointerException from showing are printed rather than thrown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        try {
            showInterstitialAd();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    /**
     * requestWindowFeature must run before setContentView, and the ad views must be found before
     * loadBanner, which uses them at once. The interstitial load can come before the view lookups
     * because loadInterstitialAd does not use these views.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.app = ((MyApp) this.getApplication());

        setContentView(R.layout.activity_remote_cam);
        Random random = new Random();
        // nextInt(3) gives 0 to 2, so randomNumber is 1, 2 or 3; with randomInterstitial on, a
        // load starts only for 2, about one opening in three.
        int randomNumber = random.nextInt(3) + 1;
        Log.i(this.logTag, "Random No.: " + randomNumber);

        if (this.app.adsModel.randomInterstitial) {
            if (randomNumber == 2) {
                try {
                    this.loadInterstitialAd();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
            }
        } else {
            // With randomInterstitial off, every opening of the screen starts a load.
            try {
                this.loadInterstitialAd();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }

        this.googleBannerView = this.findViewById(R.id.adView);
        this.adViewContainer = this.findViewById(R.id.adViewContainer);
        this.adLayout = this.findViewById(R.id.adlayout);
        this.bannerContainer = this.findViewById(R.id.bannerContainer);
        loadBanner();
        this.textureView = findViewById(R.id.tex_v);
        this.seekBar = findViewById(R.id.s_bar);
        // Camera.open waits for this listener's onSurfaceTextureAvailable, which fires once the
        // view has a surface.
        this.textureView.setSurfaceTextureListener(this);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress 0 to 4 scales the preview to 1x through 5x the screen. For example, a
            // 1080x2340 screen at progress 2 gives 3240x7020. Any other progress keeps the
            // previous size, which is 0x0 until a value matches. Gravity.CENTER keeps the enlarged
            // view centred, so the middle of the image is what is seen.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The metrics are read on every change, so the multiples follow the display size
                // at that moment.
                DisplayMetrics metrics = new DisplayMetrics();
                InfraredCameraDetectActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Zoom the preview by scaling the texture view to a multiple of the screen size
                if (progress == 0) {
                    InfraredCameraDetectActivity.this.textureWidth = metrics.widthPixels;
                    InfraredCameraDetectActivity.this.textureHeight = metrics.heightPixels;
                } else if (progress == 1) {
                    InfraredCameraDetectActivity.this.textureWidth = metrics.widthPixels * 2;
                    InfraredCameraDetectActivity.this.textureHeight = metrics.heightPixels * 2;
                } else if (progress == 2) {
                    InfraredCameraDetectActivity.this.textureWidth = metrics.widthPixels * 3;
                    InfraredCameraDetectActivity.this.textureHeight = metrics.heightPixels * 3;
                } else if (progress == 3) {
                    InfraredCameraDetectActivity.this.textureWidth = metrics.widthPixels * 4;
                    InfraredCameraDetectActivity.this.textureHeight = metrics.heightPixels * 4;
                } else if (progress == 4) {
                    InfraredCameraDetectActivity.this.textureWidth = metrics.widthPixels * 5;
                    InfraredCameraDetectActivity.this.textureHeight = metrics.heightPixels * 5;
                }

                Log.d("detect_remote_cam", String.valueOf(progress));
                InfraredCameraDetectActivity.this.textureView.setLayoutParams(new FrameLayout.LayoutParams(InfraredCameraDetectActivity.this.textureWidth, InfraredCameraDetectActivity.this.textureHeight, Gravity.CENTER));
            }

            // Only progress changes resize the preview; touch start and stop do nothing.
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource is told of the pause to match the IronSource.onResume call in onResume.
        IronSource.onPause(this);
        // The camera is freed for other apps while this screen is away, and opened again in
        // onResume.
        releaseCamera();
    }

    /**
     * Stops the preview and releases the camera so it is free for other apps. Nothing is held when
     * opening failed or the camera was already released.
     */
    public void releaseCamera() {
        if (this.camera != null) {
            // stopPreview comes before release, and setting the field to null lets onResume reopen
            // the camera and makes a second call do nothing.
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // On the first resume the surface is not there yet, and onSurfaceTextureAvailable opens
        // the camera once it is.
        if (this.camera == null && this.textureView.isAvailable()) {
            // The view's current size is passed, although onSurfaceTextureAvailable ignores width
            // and height and sizes the view to the screen.
            onSurfaceTextureAvailable(this.textureView.getSurfaceTexture(), this.textureView.getWidth(), this.textureView.getHeight());
        }
    }

    @Override
    public void onDestroy() {
        // The banner views are released with the screen.
        if (this.facebookBannerView != null) {
            // Only the latest Facebook banner is destroyed here; earlier ones were destroyed in
            // their own onError before being replaced.
            this.facebookBannerView.destroy();
        }
        // googleBannerView comes from the layout, so it is set once onCreate has run.
        this.googleBannerView.destroy();
        super.onDestroy();
    }

    /**
     * Opens the back camera, sets it up and starts a preview into the given SurfaceTexture; the
     * width and height arguments are not used.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        try {
            // Camera.open() opens the first back-facing camera. It throws when the camera is in
            // use or refused and gives null when there is none; both are caught below and leave
            // no preview.
            this.camera = Camera.open();
            // The preview image is turned 90 degrees clockwise.
            this.camera.setDisplayOrientation(90);
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            Camera.Parameters parameters = this.camera.getParameters();
            // The first entry of the supported list is used; the order of that list is set by the
            // device, so the chosen size differs between devices.
            Camera.Size previewSize = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Continuous video focus is set only when offered, because setParameters throws on
            // values the camera does not support.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            this.camera.setParameters(parameters);
            // The view goes back to screen size, so a zoom chosen with the seek bar is undone each
            // time the camera reopens, while the seek bar itself is not moved.
            this.textureView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER));

            try {
                // An IOException here is ignored and startPreview is still called.
                this.camera.setPreviewTexture(surface);
            } catch (IOException e) {
                ;
            }

            this.camera.startPreview();
        } catch (RuntimeException | Error error) {
            // Catching Error as well as RuntimeException means any failure in this block is only
            // printed and leaves the screen running without a preview.
            error.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        releaseCamera();
        return true;
    }

    /**
     * Resizing from the seek bar needs no camera change: the camera keeps drawing into the same
     * SurfaceTexture, so nothing is done here.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Called for each new preview frame; no per-frame work is done.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
