/*
 * Runs the launch screen. It starts the AdMob, Facebook Audience Network and IronSource SDKs,
 * begins reading the ads model from Firebase into MyApp, and requests an AdMob interstitial that
 * is also kept on MyApp. On the first launch it asks the launcher for a home-screen shortcut and
 * records that in the default preferences. It copies the saved checked flag into Config.enabled,
 * then schedules MainActivity 4500 ms later and shows the interstitial at that moment if one is
 * ready. The guide screens later read bannerEnabled and admobBanner from the shared model.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.Arrays;
import java.util.List;

import melrarex.spycamfinder.camdetection.R;
import melrarex.spycamfinder.camdetection.model.HiddenCameraAdsModel;
import melrarex.spycamfinder.camdetection.model.MyApp;
import melrarex.spycamfinder.camdetection.utils.Config;

public class SplashActivity extends BaseActivity {

    /**
     * Default preferences. Here they hold only the isAppInstalled flag that limits the shortcut
     * request to one send.
     */
    public SharedPreferences defaultPrefs;
    public boolean isAppInstalled = false;
    /**
     * The Hidden_Cam_Pref file, from which the checked flag is copied into Config.enabled.
     */
    public SharedPreferences camPrefs;
    public String buttonClickedKey = "BUTTON_CLICKED";
    public MyApp app = null;
    /**
     * Created in openMainAfterDelay. onDestroy uses it to drop the pending navigation.
     */
    public Handler delayHandler;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = (MyApp) getApplication();

        // Nothing waits for initialization to finish, and the interstitial load below is issued
        // right away.
        MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(SplashActivity.this);

        // The interstitial and banner units are initialised by separate calls with the same
        // Config.configCode.
        IronSource.init(this, Config.configCode, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(this, Config.configCode, IronSource.AD_UNIT.BANNER);
        // validateIntegration checks the IronSource setup and writes the result to the log.
        IntegrationHelper.validateIntegration(this);

        // Both calls return at once. Their results arrive later in callbacks that write into
        // MyApp.
        getFirebaseData();
        loadInterstitialAd();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        isAppInstalled = defaultPrefs.getBoolean("isAppInstalled", false);

        camPrefs = getSharedPreferences("Hidden_Cam_Pref", MODE_PRIVATE);
        // The stored flag limits the shortcut request to the first launch after install or after
        // the app data is cleared.
        if (!isAppInstalled) {
            Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                            R.mipmap.ic_launcher));
            // Only launchers that handle INSTALL_SHORTCUT act on this broadcast, and nothing
            // confirms that a shortcut was created.
            addIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
            SharedPreferences.Editor ed = defaultPrefs.edit();
            ed.putBoolean("isAppInstalled", true);
            // commit writes synchronously, so the flag is stored before onCreate goes on.
            ed.commit();
        }

        camPrefs.getLong(buttonClickedKey, 0);
        camPrefs.getBoolean("watch", false);
        // A missing checked value yields false.
        Config.enabled = camPrefs.getBoolean("checked", false);
        // This call creates delayHandler, which onDestroy uses.
        openMainAfterDelay();
    }

    /**
     * After 4500 ms, unless it was left first, the splash is replaced by MainActivity. The
     * interstitial is shown only if it finished loading within that time; otherwise none is shown
     * here.
     */
    public final void openMainAfterDelay() {
        // new Handler() binds to the looper of the calling thread. Called from onCreate, that is
        // the main thread, so the runnable runs on the UI thread.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent i = new Intent(SplashActivity.this, MainActivity.class);
                // The splash finishes before MainActivity starts, so it does not remain in the
                // back stack.
                SplashActivity.this.finish();
                startActivity(i);
                // The field is null when the load failed, has not finished yet, or the ad was
                // already dismissed or failed to show.
                if(app.interstitialAd!=null){
                    app.interstitialAd.show(SplashActivity.this);
                }
            }
        }, 4500);
    }

    public boolean isNetworkAvailable() {
        // A null active network means offline. A network that is still connecting counts as
        // available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public final void loadInterstitialAd() {
        // Offline, no request is made and app.interstitialAd keeps its previous value.
        if(isNetworkAvailable()) {
            app.adRequest = new AdRequest.Builder().build();
            List<String> testDeviceIds = Arrays.asList("607E1B434464D9F1BB9BA7701D04003D");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // The request configuration is global to the Mobile Ads SDK, so the test device list
            // also applies to later AdMob requests from the other screens.
            MobileAds.setRequestConfiguration(configuration);
            InterstitialAd.load(SplashActivity.this, getResources().getString(R.string.full), app.adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Kept on MyApp, which lives longer than this activity.
                            app.interstitialAd = interstitialAd;
                            Log.i("SplashActivity", "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clearing the field after dismissal, or after a failed show,
                                    // keeps the same ad from being shown twice.
                                    app.interstitialAd = null;
                                    Log.d("SplashActivity", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    app.interstitialAd = null;
                                    Log.d("SplashActivity", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("SplashActivity", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("SplashActivity", loadAdError.getMessage());
                            // A failed load leaves the field null, so openMainAfterDelay shows
                            // nothing.
                            app.interstitialAd = null;
                        }
                    });
        }
    }

    public void getFirebaseData(){
        if(isNetworkAvailable()){
            // addValueEventListener stays attached, so onDataChange runs for the current data and
            // again on each later change under HiddenCameraAdsModel.
            FirebaseDatabase.getInstance().getReference().child("HiddenCameraAdsModel").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Each child overwrites app.adsModel, so the last child in the snapshot wins.
                    // With no children the previous model remains.
                    for(DataSnapshot ds:snapshot.getChildren()){
                        HiddenCameraAdsModel model=ds.getValue(HiddenCameraAdsModel.class);
                        app.adsModel=model;
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }
    }

    /**
     * Passing a null token to removeCallbacksAndMessages clears every pending callback and message
     * on delayHandler.
     */
    @Override
    public void onDestroy() {
        // Leaving the splash before the delay ends cancels the opening of MainActivity.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA surface once the window is attached.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }
}
