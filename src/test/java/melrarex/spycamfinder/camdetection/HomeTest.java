/*
 * Robolectric tests of navigation. They cover home's four buttons, the tips tiles that zoom and
 * then open the four guides, and each guide's own text and banner area. started reads the next
 * intent the shadow recorded for a screen, or null when there is none.
 */
package melrarex.spycamfinder.camdetection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import melrarex.spycamfinder.camdetection.activity.BugDetectorActivity;
import melrarex.spycamfinder.camdetection.activity.ChangeRoomGuideActivity;
import melrarex.spycamfinder.camdetection.activity.HiddenCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.InfraredCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.MainActivity;
import melrarex.spycamfinder.camdetection.activity.NightCamGuideActivity;
import melrarex.spycamfinder.camdetection.activity.OutSideGuideActivity;
import melrarex.spycamfinder.camdetection.activity.RestroomGuideActivity;
import melrarex.spycamfinder.camdetection.activity.TipsTricksActivity;
import melrarex.spycamfinder.camdetection.model.MyApp;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // last click started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeButtonsOpenTheFourTools() {
        // With CAMERA already granted, the infrared button starts its screen at once instead of
        // asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.hidden_camera, R.id.bug_detector, R.id.infrared_camera, R.id.tips_tricks};
        Class<?>[] screens = {HiddenCameraDetectActivity.class, BugDetectorActivity.class,
                InfraredCameraDetectActivity.class, TipsTricksActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
    }

    @Test
    public void tipsTilesZoomAndOpenTheGuides() {
        // With banners on, the ad area is VISIBLE yet laid out at zero height, while every tile
        // still gets real height.
        app.adsModel.bannerEnabled = true;
        TipsTricksActivity tips = Robolectric.buildActivity(TipsTricksActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View adArea = tips.findViewById(R.id.adlayout);
        assertEquals(View.VISIBLE, adArea.getVisibility());
        assertEquals(0, adArea.getHeight());
        int[] tiles = {R.id.adv_one, R.id.adv_two, R.id.adv_three, R.id.adv_four};
        Class<?>[] guides = {NightCamGuideActivity.class, ChangeRoomGuideActivity.class,
                RestroomGuideActivity.class, OutSideGuideActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            View tile = tips.findViewById(tiles[i]);
            assertTrue(tile.getHeight() > 0);
            tile.performClick();
            // The first tile opens its guide at once; the other three start theirs only after the
            // looper has advanced 50 ms.
            if (i == 0) {
                assertEquals(guides[i].getName(), started(tips));
            } else {
                assertNull(started(tips));
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // Every tile, the first one included, gets a ScaleAnimation as its first animation.
            assertTrue(shadowOf(tile).getAnimations().get(0) instanceof ScaleAnimation);
            if (i > 0) {
                assertEquals(guides[i].getName(), started(tips));
            }
        }
    }

    @Test
    public void eachGuideShowsItsOwnTextAndBannerArea() {
        app.adsModel.bannerEnabled = true;
        Class<?>[] guides = {NightCamGuideActivity.class, ChangeRoomGuideActivity.class,
                RestroomGuideActivity.class, OutSideGuideActivity.class};
        int[] words = {R.string.night_camera, R.string.changing_room, R.string.restroom, R.string.outside};
        for (int i = 0; i < guides.length; i++) {
            Activity guide = Robolectric.buildActivity(guides[i].asSubclass(Activity.class)).setup().get();
            // The first child of the layout root is the guide's heading; its text tells the four
            // layouts apart, including OutSideGuideActivity's own layout.
            ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(app.getString(words[i]), ((TextView) root.getChildAt(0)).getText().toString());
            assertEquals(View.VISIBLE, guide.findViewById(R.id.adlayout).getVisibility());
        }
    }
}
