/*
 * Home screen that ties each tool button to the screen it starts. Three buttons go straight
 * through open. The infrared button first checks the CAMERA permission; when it is missing on M or
 * later, it requests it under CAMERA_REQUEST. onRequestPermissionsResult then starts the infrared
 * screen once that grant comes back.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import melrarex.spycamfinder.camdetection.R;

/**
 * Home screen: one button for each tool.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code that links the permission request to its answer in onRequestPermissionsResult;
     * results under any other code start nothing.
     */
    public static final int CAMERA_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.hidden_camera, HiddenCameraDetectActivity.class);
        open(R.id.bug_detector, BugDetectorActivity.class);
        open(R.id.tips_tricks, TipsTricksActivity.class);
        findViewById(R.id.infrared_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera preview needs the CAMERA permission, asked for at run time from M on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The infrared screen is not started on this path; it waits for the grant to
                    // reach onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
                } else {
                    startActivity(new Intent(MainActivity.this, InfraredCameraDetectActivity.class));
                }
            }
        });
    }

    /**
     * Makes a click on buttonId start screen; screen is final so the anonymous listener can
     * capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since exactly one permission is requested; an empty
        // array, as when the request is interrupted, starts nothing.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, InfraredCameraDetectActivity.class));
        }
    }
}
