/*
 * Robolectric tests of the ad rotation the screens run. Banners go IronSource, then Facebook, then
 * AdMob when admobBanner is on; interstitials go IronSource, Facebook, AdMob and back. Each test
 * drives a step by calling a listener the screen has registered: the banner layout's
 * bannerListener, a Facebook view's adListener, or the static IronSource.interstitialListener and
 * InterstitialAd.loadCallback. It then checks which banner area is visible or which interstitial
 * the shared MyApp holds. settings turns the remote flags on before each test, and open clears the
 * shared interstitial state so hooks left by an earlier screen can't answer for the next one.
 */
package melrarex.spycamfinder.camdetection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import melrarex.spycamfinder.camdetection.activity.BugDetectorActivity;
import melrarex.spycamfinder.camdetection.activity.ChangeRoomGuideActivity;
import melrarex.spycamfinder.camdetection.activity.HiddenCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.InfraredCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.NightCamGuideActivity;
import melrarex.spycamfinder.camdetection.activity.RestroomGuideActivity;
import melrarex.spycamfinder.camdetection.activity.TipsTricksActivity;
import melrarex.spycamfinder.camdetection.model.MyApp;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** A detector and a guide: the two shapes the banner code is written in. */
    private static final Class<?>[] BANNER_SCREENS = {BugDetectorActivity.class, NightCamGuideActivity.class};
    /**
     * Screens whose back press is the interstitial show trigger.
     */
    private static final Class<?>[] BACK_SCREENS = {BugDetectorActivity.class, HiddenCameraDetectActivity.class,
            InfraredCameraDetectActivity.class};
    /** Every screen that loads interstitials. */
    private static final Class<?>[] INTERSTITIAL_SCREENS = {BugDetectorActivity.class,
            HiddenCameraDetectActivity.class, InfraredCameraDetectActivity.class, TipsTricksActivity.class};

    /**
     * The cast holds only because the manifest names MyApp as the application; its adsModel is the
     * settings object the screens read.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        // A fresh HiddenCameraAdsModel starts with every flag false, so the flags are set here and
        // single tests switch one off again; randomInterstitial stays false.
        app.adsModel.bannerEnabled = true;
        app.adsModel.admobBanner = true;
        app.adsModel.admobInterstitial = true;
        app.adsModel.interstitialEnabled = true;
    }

    /**
     * Nulls the static hooks and MyApp's interstitials before starting screen, so any hook found
     * set afterwards came from this screen's own load; setup runs the lifecycle through resume.
     */
    private Activity open(Class<?> screen) {
        IronSource.interstitialListener = null;
        InterstitialAd.loadCallback = null;
        app.interstitialAd = null;
        app.facebookInterstitialAd = null;
        return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
    }

    /**
     * getChildAt returns null when the container is empty, which assertBannerAreaGone relies on.
     */
    private static IronSourceBannerLayout ironSourceBanner(Activity screen) {
        return (IronSourceBannerLayout) ((ViewGroup) screen.findViewById(R.id.bannerContainer)).getChildAt(0);
    }

    private static com.facebook.ads.AdView facebookBanner(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.adViewContainer);
        // A Facebook retry swaps in a new view, so the last child is the current one.
        return (com.facebook.ads.AdView) container.getChildAt(container.getChildCount() - 1);
    }

    /**
     * Exactly one of the three areas must be VISIBLE; the other two must be GONE, not INVISIBLE.
     */
    private static void assertShown(Activity screen, int shownId) {
        for (int id : new int[]{R.id.bannerContainer, R.id.adViewContainer, R.id.adView}) {
            assertEquals(id == shownId ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bannerRotatesIronSourceFacebookAdmobAndShowsTheLoadedOne() {
        for (Class<?> type : BANNER_SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
            Activity screen = controller.get();
            // IronSource gets no fill: the screen removes its layout and hands over to Facebook.
            ironSourceBanner(screen).bannerListener.onBannerAdLoadFailed(new IronSourceError());
            // Runs main-thread work queued by the failure callback, so the removal and the
            // visibility changes are in place before the asserts.
            shadowOf(getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.bannerContainer)).getChildCount());
            assertShown(screen, R.id.adViewContainer);

            com.facebook.ads.AdView facebook = facebookBanner(screen);
            // A Facebook error detaches its listener and empties the area; with admobBanner on,
            // AdMob is next.
            facebook.adListener.onError(null, new AdError("no fill"));
            assertNull(facebook.adListener);
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adViewContainer)).getChildCount());
            assertShown(screen, R.id.adView);

            AdView admob = screen.findViewById(R.id.adView);
            // AdMob's failure puts a new IronSource layout into the emptied container, and that
            // layout's load makes its container the visible one.
            admob.adListener.onAdFailedToLoad(new LoadAdError("no fill"));
            ironSourceBanner(screen).bannerListener.onBannerAdLoaded();
            assertShown(screen, R.id.bannerContainer);

            // Destroying the screen detaches the AdMob listener, which the next assert checks.
            controller.destroy();
            assertNull(admob.adListener);
        }
    }

    @Test
    public void bannerWithoutAdmobGoesThroughFacebookBackToIronSource() {
        // With admobBanner off, Facebook gets a second try before IronSource; this is checked on
        // every screen that shows a banner.
        app.adsModel.admobBanner = false;
        for (Class<?> type : new Class<?>[]{BugDetectorActivity.class, HiddenCameraDetectActivity.class,
                InfraredCameraDetectActivity.class, TipsTricksActivity.class, NightCamGuideActivity.class,
                ChangeRoomGuideActivity.class, RestroomGuideActivity.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
            Activity screen = controller.get();
            ViewGroup facebookArea = screen.findViewById(R.id.adViewContainer);
            // The IronSource failure puts up the first Facebook view.
            ironSourceBanner(screen).bannerListener.onBannerAdLoadFailed(new IronSourceError());
            shadowOf(getMainLooper()).idle();
            com.facebook.ads.AdView first = facebookBanner(screen);
            first.adListener.onError(null, new AdError("no fill"));

            com.facebook.ads.AdView second = facebookBanner(screen);
            // The retry replaces the old view rather than stacking it: the area keeps one child
            // and stays visible, while AdMob's view stays GONE.
            assertNotSame(first, second);
            assertNull(first.adListener);
            assertEquals(1, facebookArea.getChildCount());
            assertEquals(View.VISIBLE, facebookArea.getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());

            // The second Facebook failure empties the area and goes back to IronSource, whose next
            // failure puts up yet another Facebook view.
            second.adListener.onError(null, new AdError("no fill"));
            assertNull(second.adListener);
            assertEquals(0, facebookArea.getChildCount());
            ironSourceBanner(screen).bannerListener.onBannerAdLoadFailed(new IronSourceError());
            com.facebook.ads.AdView last = facebookBanner(screen);
            // Destroy clears the listener of whichever Facebook view is current.
            controller.destroy();
            assertNull(last.adListener);
        }
    }

    /**
     * Banners off or no network: the outer adlayout and the Facebook area are GONE and no
     * IronSource layout is ever added.
     */
    private void assertBannerAreaGone() {
        for (Class<?> type : BANNER_SCREENS) {
            Activity screen = open(type);
            assertEquals(View.GONE, screen.findViewById(R.id.adlayout).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.adViewContainer).getVisibility());
            assertNull(ironSourceBanner(screen));
        }
    }

    @Test
    public void bannerAreaIsGoneWhenBannersAreOffOrOffline() {
        app.adsModel.bannerEnabled = false;
        assertBannerAreaGone();

        app.adsModel.bannerEnabled = true;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screens see being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertBannerAreaGone();
    }

    /**
     * Walks the interstitial rotation of one screen: IronSource, Facebook, AdMob, back to IronSource,
     * then to AdMob again, which is handed an ad. show runs the screen's show trigger.
     */
    private void rotateAndShow(Activity screen, Runnable show) {
        // An ad placed in MyApp by hand must stay unshown while IronSource or Facebook holds the
        // turn; the test reads its shown count.
        ReadyAd stale = new ReadyAd();
        app.interstitialAd = stale;
        show.run();
        assertEquals(0, stale.shown);

        // IronSource fails, so a Facebook interstitial is created and stored in MyApp; its
        // listener is kept for the next step.
        IronSource.interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
        InterstitialAdListener facebook = app.facebookInterstitialAd.adListener;
        show.run();
        assertEquals(0, stale.shown);

        // The IronSource hook is nulled before AdMob fails, so the non-null check below proves
        // AdMob's failure restarted the IronSource load and cleared MyApp's ad.
        facebook.onError(null, new AdError("no fill"));
        IronSource.interstitialListener = null;
        InterstitialAd.loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
        assertNull(app.interstitialAd);
        assertNotNull(IronSource.interstitialListener);

        // Second pass: Facebook fails a second time, making three Facebook and AdMob failures, one
        // short of Config.maxInterstitialFails = 4, so AdMob still loads.
        IronSource.interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
        app.facebookInterstitialAd.adListener.onError(null, new AdError("no fill"));
        ReadyAd ad = new ReadyAd();
        InterstitialAd.loadCallback.onAdLoaded(ad);
        assertSame(ad, app.interstitialAd);
        show.run();
        // Only the AdMob ad that was handed over gets shown, exactly once, and dismissing it drops
        // it from MyApp.
        assertEquals(1, ad.shown);
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(app.interstitialAd);
    }

    @Test
    public void interstitialRotatesAndShowsOnBackOnlyWhenReady() {
        for (Class<?> type : BACK_SCREENS) {
            Activity screen = open(type);
            rotateAndShow(screen, screen::onBackPressed);
        }
    }

    /**
     * On the tips screen the trigger is the third tile, not the back press.
     */
    @Test
    public void interstitialRotatesAndShowsOnTipsTileOnlyWhenReady() {
        Activity tips = open(TipsTricksActivity.class);
        rotateAndShow(tips, () -> {
            tips.findViewById(R.id.adv_three).performClick();
            // The tile acts after a short delay, so the looper is advanced 50 ms past it.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        });
    }

    @Test
    public void interstitialStopsReloadingAfterTwoFailedPasses() {
        for (Class<?> type : INTERSTITIAL_SCREENS) {
            open(type);
            // Each pass fails IronSource, Facebook and AdMob, counting two failures; after two
            // passes the count is 4, which reaches Config.maxInterstitialFails.
            for (int pass = 0; pass < 2; pass++) {
                assertNotNull(IronSource.interstitialListener);
                IronSource.interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
                // Cleared so that any reload would show up as a newly set hook.
                IronSource.interstitialListener = null;
                app.facebookInterstitialAd.adListener.onError(null, new AdError("no fill"));
                InterstitialAd.loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
            }
            // After the fourth failure no new IronSource load is started.
            assertNull(IronSource.interstitialListener);
        }
    }

    @Test
    public void interstitialWithoutAdmobStaysOnFacebook() {
        // With admobInterstitial off, a Facebook failure retries Facebook instead of loading
        // AdMob.
        app.adsModel.admobInterstitial = false;
        for (Class<?> type : INTERSTITIAL_SCREENS) {
            open(type);
            IronSource.interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
            InterstitialAdListener first = app.facebookInterstitialAd.adListener;
            first.onError(null, new AdError("no fill"));

            // open nulled this hook and no AdMob load set it again.
            assertNull(InterstitialAd.loadCallback);
            assertNotSame(first, app.facebookInterstitialAd.adListener);
            // The second Facebook failure goes back to IronSource, seen as a freshly set hook.
            IronSource.interstitialListener = null;
            app.facebookInterstitialAd.adListener.onError(null, new AdError("no fill"));
            assertNotNull(IronSource.interstitialListener);
        }
    }
}
