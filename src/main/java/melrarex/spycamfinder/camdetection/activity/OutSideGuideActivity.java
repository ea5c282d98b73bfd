package melrarex.spycamfinder.camdetection.activity;

import melrarex.spycamfinder.camdetection.R;

/**
 * Guide for checking outside spaces: the night-cam guide's screen and banner, on its own layout.
 */
public class OutSideGuideActivity extends NightCamGuideActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_outside_guide);
    }
}
