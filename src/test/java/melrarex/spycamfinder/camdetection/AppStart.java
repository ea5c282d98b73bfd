/*
 * Runnable helper rather than a check: it starts the activity named by the manifest's launch
 * intent, lets the splash's delay run out, and builds whatever activity the splash started. It
 * then prints that screen's class name and the text of every visible TextView. main runs it
 * through JUnitCore so it can be started as a plain program.
 */
package melrarex.spycamfinder.camdetection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as the launcher does and prints the screen shown after the splash:
 * mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the package manager means the test follows the
        // manifest instead of naming the splash class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 4.5 s of main-looper time lets the splash's posted work run; if nothing was started by
        // then, next is null and the lookup below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so text on hidden parts of the
        // tree is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first walk, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        // JUnitCore reports failures only through Result, so their traces are printed here.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
