/*
 * Launches the splash screen under Robolectric with the Firebase and AdMob stubs and checks what
 * the launch sets up. Online, it replaces the app's ad settings and starts an interstitial load;
 * it also adds a shortcut once and sets Config.enabled from the "checked" preference. It shows an
 * interstitial that loads in time and starts the home screen after its delay.
 * InterstitialAd.loadCallback and Config.enabled are static and outlive each test, so the @Before
 * method clears the callback and the Config test sets its flag before launching.
 */
package melrarex.spycamfinder.camdetection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import melrarex.spycamfinder.camdetection.activity.MainActivity;
import melrarex.spycamfinder.camdetection.activity.SplashActivity;
import melrarex.spycamfinder.camdetection.model.HiddenCameraAdsModel;
import melrarex.spycamfinder.camdetection.model.MyApp;
import melrarex.spycamfinder.camdetection.utils.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The Robolectric application is the app's own MyApp, which holds the ads model that the
     * launch replaces.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void clearAds() {
        // The stub keeps the latest load callback in a static field; clearing it lets a test show
        // that no load was started.
        InterstitialAd.loadCallback = null;
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private List<Intent> shortcuts() {
        // Shortcuts are sent as broadcasts, so they are picked out of all of the app's broadcasts
        // by their action.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void launchTakesRemoteSettingsAndOpensHomeAfterDelay() {
        SplashActivity splash = launch();

        HiddenCameraAdsModel settings = app.adsModel;
        assertTrue(settings.bannerEnabled && settings.admobBanner && settings.admobInterstitial);
        assertTrue(settings.interstitialEnabled);
        assertFalse(settings.randomInterstitial);

        // The home screen starts at 4500 ms: nothing has started at 4400 ms, and 100 ms more
        // finishes the splash and starts MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineLaunchAsksForNoSettingsAndNoInterstitial() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same model object stays in place with its banner off, and no
        // interstitial load callback is kept.
        shadowOf(cm).setActiveNetworkInfo(null);
        HiddenCameraAdsModel before = app.adsModel;

        launch();

        assertSame(before, app.adsModel);
        assertFalse(app.adsModel.bannerEnabled);
        assertNull(InterstitialAd.loadCallback);
    }

    @Test
    public void shortcutIsAddedOnFirstLaunchOnly() {
        launch();
        List<Intent> sent = shortcuts();
        assertEquals(1, sent.size());
        assertEquals("Cam Detection", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
        // This flag is set on the first launch, and the second launch then sends no further
        // shortcut.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAppInstalled", false));

        launch();
        assertEquals(1, shortcuts().size());
    }

    @Test
    public void checkedPreferenceSetsConfigEnabled() {
        // Set to true first, so false after launch shows the launch wrote it while the preference
        // was unset.
        Config.enabled = true;
        launch();
        assertFalse(Config.enabled);

        // commit() writes synchronously, so the next launch reads the stored true.
        app.getSharedPreferences("Hidden_Cam_Pref", Context.MODE_PRIVATE).edit().putBoolean("checked", true).commit();
        launch();
        assertTrue(Config.enabled);
    }

    @Test
    public void interstitialLoadedDuringDelayIsShown() {
        SplashActivity splash = launch();
        ReadyAd ad = new ReadyAd();
        // Answers the load as the network would during the splash delay; after the full 4500 ms
        // the splash shows that ad once and finishes.
        InterstitialAd.loadCallback.onAdLoaded(ad);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue(splash.isFinishing());
        assertEquals(1, ad.shown);
    }
}
