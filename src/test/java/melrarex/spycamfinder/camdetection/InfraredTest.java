/*
 * Drives the infrared camera screen under Robolectric. It checks that the home screen reaches this
 * screen once camera permission is granted, and that the screen previews the back camera on its
 * texture surface. It also checks that the zoom bar sizes that surface and that the camera is
 * freed when the surface is destroyed or the screen pauses. The @Before method registers a
 * back-facing camera with ShadowCamera before each test. One test swaps in the CameraInUse shadow
 * so that opening the camera fails, then checks that the screen keeps running with no camera.
 */
package melrarex.spycamfinder.camdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import melrarex.spycamfinder.camdetection.activity.InfraredCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InfraredTest {
    /**
     * The test device's screen size in pixels; each expected texture view size is this size times
     * the zoom factor.
     */
    private final DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();

    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registered as camera id 0, so every test has a back-facing camera for the screen to
        // open.
        ShadowCamera.addCameraInfo(0, info);
    }

    private static InfraredCameraDetectActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist when it is returned; tests that skip the home screen pass a null intent.
        return Robolectric.buildActivity(InfraredCameraDetectActivity.class, intent).setup().get();
    }

    /**
     * Checks exact pixel width and height, and that the view is centred in its FrameLayout, so a
     * zoomed view grows evenly around the middle.
     */
    private static void assertSize(FrameLayout.LayoutParams params, int width, int height) {
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    @Test
    public void previewShowsTheBackCameraOnTheSurface() {
        // With CAMERA already granted, the home button starts the infrared screen directly instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.infrared_camera).performClick();
        // The intent the home screen started is used to build the infrared screen, so the test
        // follows the path from the button.
        InfraredCameraDetectActivity infrared = open(shadowOf(home).getNextStartedActivity());

        SurfaceTexture surface = new SurfaceTexture(0);
        // Calling the surface callback directly is what opens the camera and starts its preview on
        // this surface.
        infrared.onSurfaceTextureAvailable(surface, screen.widthPixels, screen.heightPixels);

        Camera camera = infrared.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // The preview is turned 90 degrees for the back camera registered in backCamera.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size first = parameters.getSupportedPreviewSizes().get(0);
        // The first size the camera lists is the one chosen for the preview.
        assertEquals(first, parameters.getPreviewSize());
        // The camera lists only "auto", so "continuous-video" is not asked for.
        assertEquals("auto", parameters.getFocusMode());
        // A new screen has zoom progress 0, so the view is exactly one screen in size.
        assertSize((FrameLayout.LayoutParams) infrared.textureView.getLayoutParams(), screen.widthPixels, screen.heightPixels);
    }

    @Test
    public void refusedCameraPermissionOpensTheScreenOnceGranted() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.infrared_camera).performClick();
        // Without a grant, the click asks for CAMERA instead of starting the screen; started
        // intents are then cleared so the checks below see only what the permission answer starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home).clearNextStartedActivities();

        // A denial starts nothing, and a later grant with the same request code still starts the
        // infrared screen.
        home.onRequestPermissionsResult(MainActivity.CAMERA_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(MainActivity.CAMERA_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(InfraredCameraDetectActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zoomBarScalesTheViewFromOneToFiveScreens() {
        InfraredCameraDetectActivity infrared = open(null);
        SeekBar zoom = infrared.findViewById(R.id.s_bar);
        // A max of 4 gives five steps, and each scales width and height by progress + 1; progress
        // 2 on a 320 x 480 screen gives 960 x 1440.
        assertEquals(4, zoom.getMax());
        // Top, then bottom, then middle checks that the size is set from the progress each time,
        // not grown from the last size.
        for (int progress : new int[]{4, 0, 2}) {
            zoom.setProgress(progress);
            assertSize((FrameLayout.LayoutParams) infrared.textureView.getLayoutParams(),
                    screen.widthPixels * (progress + 1), screen.heightPixels * (progress + 1));
        }
    }

    @Test
    public void destroyedSurfaceStopsAndReleasesTheCamera() {
        InfraredCameraDetectActivity infrared = open(null);
        // A 1 x 1 surface is enough, since only the camera state is checked.
        infrared.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        Camera camera = infrared.camera;
        // Returning true lets the texture view release the surface itself; by then the camera has
        // stopped previewing and been released.
        assertTrue(infrared.onSurfaceTextureDestroyed(null));
        assertTrue(!shadowOf(camera).isPreviewing() && shadowOf(camera).isReleased());
    }

    @Test
    public void pausedScreenFreesTheCameraAndResumeOpensItAgain() {
        ActivityController<InfraredCameraDetectActivity> controller =
                Robolectric.buildActivity(InfraredCameraDetectActivity.class).setup();
        InfraredCameraDetectActivity infrared = controller.get();
        SurfaceTexture surface = new SurfaceTexture(0);
        // The surface is also set on the texture view, so the screen has a surface to preview on
        // again after resume.
        infrared.textureView.setSurfaceTexture(surface);
        infrared.onSurfaceTextureAvailable(surface, 1, 1);
        Camera first = infrared.camera;

        controller.pause();
        // Pause stops and releases the camera; resume then opens a different Camera object and
        // previews again.
        assertTrue(!shadowOf(first).isPreviewing() && shadowOf(first).isReleased());
        controller.resume();
        assertNotSame(first, infrared.camera);
        assertTrue(shadowOf(infrared.camera).isPreviewing());
    }

    /** A back camera that another app holds. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        /**
         * Replaces the no-argument Camera.open for tests that name this shadow, throwing a
         * RuntimeException the way the platform call does when it cannot connect.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * The failed open leaves camera null, destroying the surface still returns true, and pause,
     * stop and destroy then run without an exception.
     */
    @Test
    @Config(shadows = CameraInUse.class)
    public void cameraInUseLeavesTheScreenOpenWithoutPreview() {
        ActivityController<InfraredCameraDetectActivity> controller =
                Robolectric.buildActivity(InfraredCameraDetectActivity.class).setup();
        InfraredCameraDetectActivity infrared = controller.get();
        infrared.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        assertNull(infrared.camera);
        assertTrue(infrared.onSurfaceTextureDestroyed(null));
        controller.pause().stop().destroy();
    }
}
