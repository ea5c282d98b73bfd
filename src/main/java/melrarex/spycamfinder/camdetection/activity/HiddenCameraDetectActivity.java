/*
 * Reads the phone's magnetometer, turns each three-axis sample into one field strength in
 * microtesla, and shows it on a gauge, a scrolling line chart, a number label and a status label,
 * playing an alarm tone while the value sits in one band. onCreate looks up the views, sets up the
 * chart and an optional rotation tip dialog, and starts banner and interstitial loading. onResume
 * registers the sensor listener and onPause removes it, so readings arrive only while the screen
 * is in front. Banner and interstitial loading each step through IronSource, Facebook and AdMob by
 * the integer fields bannerType and adType, which the failure callbacks change before calling the
 * loader again. Loaded interstitials are kept on the shared MyApp object, so showInterstitial, run
 * on back press, shows what loadInterstitial prepared.
 */
package melrarex.spycamfinder.camdetection.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.github.anastr.speedviewlib.Gauge;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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
import melrarex.spycamfinder.camdetection.utils.AppPreferenceClass;
import melrarex.spycamfinder.camdetection.utils.Config;

/**
 * As SensorEventListener it receives the magnetometer events registered in onResume; as
 * OnChartValueSelectedListener it is attached to the chart, but both selection callbacks are
 * empty.
 */
public class HiddenCameraDetectActivity extends BaseActivity implements SensorEventListener, OnChartValueSelectedListener {

    /**
     * statusText shows the band label of each sample; valueText shows the whole-number reading,
     * refreshed once every sixth sample.
     */
    public TextView statusText, valueText;
    /**
     * Number of samples since valueText was last written; onSensorChanged sets it back to 0 when
     * it reaches 6.
     */
    public int sampleCount = 0;
    /**
     * Null whenever no tone is held; onSensorChanged creates it when a reading enters the alarm
     * band and releases it when a reading leaves, and onPause also releases it.
     */
    public MediaPlayer alarmPlayer;
    public Gauge speedometer;
    public SensorManager sensorManager;
    public LineChart chart;
    /**
     * Built only when the "rot" preference is false, so it may still be null when onCreate checks
     * for the sensor.
     */
    public Dialog rotateDialog;
    /**
     * Set in onCreate before any ad code runs; its adsModel flags choose the networks, and it
     * keeps the interstitial objects and AdMob request.
     */
    public MyApp app = null;
    public String logTag = "HiddenCameraDetectActivity";
    /**
     * Raised by each AdMob or Facebook interstitial load failure; once it reaches
     * Config.maxInterstitialFails, loadInterstitial requests nothing more. The IronSource failure
     * callback changes adType but does not raise it.
     */
    public int failCount = 0;
    //Fb Banner Ads
    public AdView fbBannerAd;
    /**
     * Taken from the layout as R.id.adView; it is hidden by most paths and kept visible only by
     * the AdMob banner branch.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    /**
     * adType picks the interstitial network and bannerType the banner network; both start at 0, so
     * IronSource is tried first.
     */
    public int adType = 0, bannerType = 0;
    /**
     * adViewContainer holds the Facebook banner views; adLayout is the whole ad area, hidden when
     * there is no network or banners are turned off.
     */
    public RelativeLayout adViewContainer, adLayout;
    public AppPreferenceClass preferences;
    /**
     * Holds the IronSource banner layout, which loadAds inserts at index 0.
     */
    public FrameLayout bannerContainer;
    public Typeface typeface;

    /**
     * Banner fallback order, driven by bannerType: 0 tries IronSource, and its failure sets 1. Any
     * value other than 0 or 2 takes the last branch and tries the Facebook FBanner unit, whose
     * failure sets 2. Then 2 tries AdMob if admobBanner (its failure sets 0), otherwise the
     * Facebook banner unit, whose failure also sets 0. Each failure calls loadAds again.
     */
    @SuppressLint("MissingPermission")
    public void loadAds() {
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            if (app.adsModel.bannerEnabled) {
                if (bannerType == 0) {

                    // A new IronSource banner is made on each pass through this branch and placed
                    // in bannerContainer before loading, so the listener can show or remove it.
                    final IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);


                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Index 0 puts the banner first in the container; width fills the parent and
                    // height wraps the banner.
                    bannerContainer.addView(banner, 0, layoutParams);

                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            // On success only the IronSource container stays visible; the Facebook
                            // container and AdMob view are hidden so that a single banner is
                            // displayed.
                            banner.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            adViewContainer.setVisibility(View.GONE);
                            adMobBanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            // Set before the retry, so the nested loadAds call takes the last
                            // branch and requests the Facebook FBanner unit.
                            bannerType = 1;
                            loadAds();
                            // The view release and removal are posted with runOnUiThread, so they
                            // run on the UI thread whatever thread delivers this callback. The
                            // retry above does not touch bannerContainer's children.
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
                    // The return skips the closing lines of the method, which would otherwise hide
                    // bannerContainer right after the load is requested.
                    IronSource.loadBanner(banner);
                    return;
                } else if (bannerType == 2) {
                    // The admobBanner flag picks AdMob or the Facebook "banner" unit for this
                    // second fallback step.
                    if (app.adsModel.admobBanner) {
                        adMobBanner.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();

                        adMobBanner.loadAd(adRequest);
                        adViewContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);
                        // An AdMob failure sets bannerType to 0 and calls loadAds again, so the
                        // chain starts over at IronSource.
                        adMobBanner.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                bannerType = 0;
                                loadAds();
                            }
                        });
                        // Returning keeps adMobBanner visible; the closing lines of the method
                        // would hide it.
                        return;
                    } else {
                        adViewContainer.setVisibility(View.VISIBLE);
// Instantiate an AdView object.
                        fbBannerAd = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
                        adViewContainer.addView(fbBannerAd);

// Request an ad
                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {


                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed Facebook banner in this branch goes back to
                                // IronSource, as a failed AdMob banner does.
                                adViewContainer.removeView(fbBannerAd);
                                fbBannerAd.destroy();
                                bannerType = 0;
                                loadAds();
                            }


                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        };
                        fbBannerAd.loadAd(
                                fbBannerAd.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());
                        // Only the Facebook container stays visible here; the return leaves
                        // bannerContainer as it is.
                        adMobBanner.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    adViewContainer.setVisibility(View.VISIBLE);
// Instantiate an AdView object.
                    fbBannerAd = new AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                    adViewContainer.addView(fbBannerAd);

// Request an ad
                    com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {


                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The failed view is removed from adViewContainer and destroyed before
                            // the retry, so the next Facebook attempt does not pile a second view
                            // beside it.
                            adViewContainer.removeView(fbBannerAd);
                            fbBannerAd.destroy();
                            bannerType = 2;
                            loadAds();
                        }


                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    fbBannerAd.loadAd(
                            fbBannerAd.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());
                }
            } else {
                // Banners turned off in adsModel: the whole ad area is hidden and nothing is
                // requested.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        // Reached after the FBanner request and in both hidden cases; at that point only
        // adViewContainer can remain visible.
        adMobBanner.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen in a fixed order: window feature, layout, app reference, interstitial,
     * view lookups, banners, rotation tip, sensor check and chart.
     */
    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera_detect);
        // app must be set before loadInterstitial and loadAds, which both read app.adsModel.
        app = ((MyApp) getApplication());

        // Status bar colouring needs API 21 or later, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        // nextInt(3) gives 0 to 2 and the +1 moves it to 1 to 3; for example, a draw of 1 becomes
        // 2 and an interstitial load starts.
        int i = new Random().nextInt(3);
        i = i + 1;
        Log.i(logTag, "Random No.: " + i);
        // with randomInterstitial set, the interstitial is only loaded on one of three random draws
        if (app.adsModel.randomInterstitial) {
            if (i == 2) {
                // Both exception types are caught so that an ad setup failure does not end
                // onCreate before the views are set up.
                try {
                    loadInterstitial();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                loadInterstitial();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // All four ad views are looked up before loadAds, which reads each of them.
        adMobBanner = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.bannerContainer);
        adViewContainer = findViewById(R.id.adViewContainer);
        adLayout = findViewById(R.id.adlayout);

        loadAds();

        // The tip shows on each visit until the user presses fail_btn, which stores "rot" as true;
        // pass_btn only closes it for now.
        preferences = AppPreferenceClass.getInstance(this);
        if (!preferences.getBoolean("rot")) {
            rotateDialog = new Dialog(this);
            rotateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rotateDialog.setContentView(R.layout.dialogue_rotate_phone);
            rotateDialog.show();

            TextView cancel, procced;
            cancel = rotateDialog.findViewById(R.id.fail_btn);
            procced = rotateDialog.findViewById(R.id.pass_btn);

            procced.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotateDialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotateDialog.dismiss();
                    preferences.putBoolean("rot", true);
                }
            });
        }
        valueText = findViewById(R.id.m_value);
        valueText.setTypeface(typeface);

        statusText = findViewById(R.id.status);
        statusText.setTypeface(typeface);

        speedometer = findViewById(R.id.pointerSpeedometer);
        // The sensor is only checked here; onResume registers the listener with the same default
        // magnetometer.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticField = sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD);
        // An open rotation tip is closed first so the no-sensor alert is not stacked under it.
        if (magneticField == null) {
            if (rotateDialog != null && rotateDialog.isShowing()) {
                rotateDialog.dismiss();
            }
            Log.d("SpyCamDetector",
                    "Your Phone Does Not Have A Magnetic Field Sensor, Please Check On Another Phone With Builtin Magnetic Sensor");
            final Dialog builder = new Dialog(this);
            builder.setContentView(R.layout.alert_dialog);
            builder.setTitle("Sensor Info.");
            builder.show();
        }
        // The chart starts with an empty LineData; addChartEntry creates its one data set on the
        // first reading.
        chart = findViewById(R.id.chart1);
        chart.setOnChartValueSelectedListener(this);

        // enable description text
        chart.getDescription().setEnabled(true);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        // Grid background is off because the background colour below fills the chart.
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);

        // enable pinch zoom
        chart.setPinchZoom(true);

        // set an alternative background color
        chart.setBackgroundColor(Color.parseColor("#070B32"));

        // White value text is set on the data object, while the line's own colours come from
        // createDataSet.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);

        // add empty data
        chart.setData(data);

        // get the legend
        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(Color.WHITE);

        // X axis labels are the sample indexes; avoiding first/last clipping keeps edge labels
        // inside the view.
        XAxis xl = chart.getXAxis();
        xl.setTextColor(Color.WHITE);
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        // The 0 to 100 range only applies until the first reading; onSensorChanged resets the
        // maximum on each sample.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = chart.
                getAxisRight();
        // Only the left axis scale is drawn, and createDataSet binds the line to it.
        rightAxis.setEnabled(false);
    }

    /**
     * Appends one reading to data set 0 at x equal to that set's current entry count, creating the
     * set on first use; for example the first call adds (0, f) and the next adds (1, f).
     */
    public final void addChartEntry(float f) {
        LineData data = chart.getData();

        // Data is set in onCreate, so this is null only if the chart data was removed elsewhere.
        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createDataSet();
                data.addDataSet(set);
            }

            // The x value is taken before adding, so indexes run 0, 1, 2 with no gaps.
            data.addEntry(new Entry(set.getEntryCount(), f), 0);
            // The data object recomputes its bounds first, then the chart refreshes from those
            // bounds; reversed, the chart could draw with stale limits.
            data.notifyDataChanged();
            // let the chart know it's data has changed
            chart.notifyDataSetChanged();
            // limit the number of visible entries
            chart.setVisibleXRangeMaximum(2000);
            // move to the latest entry
            chart.moveViewToX(data.getEntryCount());

        }
    }

    /**
     * Builds the single smoothed white line, filled below, without circles or value labels;
     * addChartEntry calls it only once, when data set 0 is missing.
     */
    public final LineDataSet createDataSet() {
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // 0.2 is a light curve between points, with the line still passing through each sample.
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        set.setLineWidth(1.8f);
        set.setCircleRadius(4f);
        set.setCircleColor(Color.WHITE);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setFillAlpha(80);
        set.setColor(Color.WHITE);
        set.setFillColor(Color.WHITE);
        set.setHighLightColor(Color.parseColor("#4f79bd"));
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawHorizontalHighlightIndicator(false);

        // The fill runs down to the left axis minimum, set to 0 in onCreate, so the area under the
        // line is shaded to the bottom.
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });


        return set;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Runs for each magnetometer sample while registered, updating chart, number, axis range,
     * alarm, status and gauge in that order.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only magnetometer events are handled; any other sensor type is ignored.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // The field strength is the length of the three-axis vector in microtesla; for example
            // x=30, y=40, z=0 gives 50.
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);

            addChartEntry(magnitude);

            // The label changes once every six samples so the number stays readable at the fastest
            // sensor rate; samples one to five only reach the chart and gauge.
            sampleCount++;
            if (sampleCount >= 6) {
                // The cast drops the fraction, so 87.9 is shown as "87 μT".
                int microTesla = (int) magnitude;
                valueText.setText(microTesla + " \u03bcT");
                sampleCount = 0;
            }

            // The axis top follows the latest sample with 40 of headroom; a reading of 50 sets it
            // to 90, so earlier higher points can go off the top.
            chart.getAxisLeft().setAxisMaximum(magnitude + 40f);

            // The alarm band is above 80 and below 140, both open; the player is made once and
            // start is called again for each sample in the band.
            if (magnitude > 80 && magnitude < 140) {
                if (alarmPlayer == null) {
                    alarmPlayer = MediaPlayer.create(this, R.raw.alarm_tone);
                }
                alarmPlayer.start();
            }
            // This is exactly the outside of the band, so at 80 or at 140 the tone is stopped and
            // released and the next in-band reading makes a new player.
            if (magnitude <= 80 || magnitude >= 140) {
                if (alarmPlayer != null) {
                    alarmPlayer.stop();
                    alarmPlayer.release();
                    alarmPlayer = null;
                }
            }
            // Status bands: below 45; 45 to 80; above 80 up to 120; above 120 up to 140; above
            // 140. For example, 130 gives "POTENTIAL CAMERA DETECTED" while the alarm plays.
            if (magnitude < 45) {
                statusText.setText("NO POTENTIAL CAMERA DETECTED");
            } else if (magnitude >= 45 && magnitude <= 80) {
                statusText.setText("COMPUTER/TV/MOBILE DETECTED");
            } else if (magnitude > 80 && magnitude <= 120) {
                statusText.setText("POTENTIAL CAMERA/SMALL SPEAKER DETECTED");
            } else if (magnitude > 120 && magnitude <= 140) {
                statusText.setText("POTENTIAL CAMERA DETECTED");
            } else if (magnitude > 140) {
                statusText.setText("DETECTED HIGH RADIATIONS");
            }

            // The gauge gets the unrounded value on every sample, unlike the throttled label.
            speedometer.setSpeedAt(magnitude);
        }
    }

    /**
     * Stops sensor delivery and the alarm when the screen leaves the front, and passes the pause
     * to IronSource.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        // This pairs with the registration in onResume, so no samples reach the activity while it
        // is paused.
        sensorManager.unregisterListener(this);
        // The alarm goes with the readings; the next reading in the band starts a new one.
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }

    /**
     * Resumes the AdMob banner, registers the magnetometer listener at the fastest rate and passes
     * the resume to IronSource.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
        // Registering again on each resume is needed because onPause removes the listener.
        sensorManager.registerListener(this, sensorManager.
                        getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.
                        SENSOR_DELAY_FASTEST);
        IronSource.onResume(this);

    }

    /**
     * Releases the banner ad views when the screen is destroyed, before the superclass tears down
     * the activity.
     */
    @Override
    public void onDestroy() {
        // The banner views are released with the screen.
        if (fbBannerAd != null) {
            // fbBannerAd is null until a Facebook banner is built, and only the last one built is
            // held here.
            fbBannerAd.destroy();
        }
        adMobBanner.destroy();
        super.onDestroy();
    }

    /**
     * Closes the screen and then tries to show a loaded interstitial for the current adType; both
     * exception types are caught so closing still completes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        try {
            showInterstitial();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * True only when an active network exists and is connected or connecting; it gates both ad
     * loaders and showInterstitial.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice, so the result reflects the network state at each
        // call.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Interstitial fallback order, driven by adType: 0 loads through IronSource, whose load
     * failure sets 1. Any value other than 0 or 2 uses Facebook, and its failure sets 2. Then 2
     * uses AdMob when admobInterstitial, with failure setting 0, and otherwise Facebook, also
     * setting 0 on failure. Every failure calls this method again, which loads nothing once
     * failCount has reached Config.maxInterstitialFails.
     */
    public void loadInterstitial() {

        // Without a network, or once failCount reaches the limit, nothing is loaded and adType
        // stays as it is.
        if (isNetworkAvailable() && failCount < Config.maxInterstitialFails) {
            if (adType == 0) {
                // IronSource loading goes through setupIronSource, whose listener sets adType to 1
                // on failure and calls back here.
                setupIronSource();
            } else if (adType == 2) {
                // AdMob is used only when both flags are on. With admobInterstitial off, the
                // Facebook branch below takes over.
                if (app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    // Create an ad request.
                    app.adRequest = new AdRequest.Builder()
                            .build();

                    List<String> testDeviceIds = Arrays.asList("607E1B434464D9F1BB9BA7701D04003D");
                    RequestConfiguration configuration =
                            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    // The request configuration is set on MobileAds itself before the load, so it
                    // holds for every later AdMob request in the app.
                    MobileAds.setRequestConfiguration(configuration);
                    // The request built above is kept on app.adRequest; the R.string.full unit is
                    // loaded, and success stores the ad on app for showInterstitial.
                    InterstitialAd.load(this, getResources().getString(R.string.full),
                            app.adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The interstitialAd reference will be null until
                                    // an ad is loaded.
                                    app.interstitialAd = interstitialAd;
                                    Log.i(logTag, "onAdLoaded");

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
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.i(logTag, loadAdError.getMessage());
                                    // An AdMob failure resets the chain to IronSource and raises
                                    // failCount, so repeated failures end once the limit is
                                    // reached.
                                    adType = 0;
                                    failCount++;
                                    app.interstitialAd = null;
                                    try {
                                        loadInterstitial();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    // The Facebook interstitial object is kept on app and built only once, so
                    // later calls reuse it.
                    if (app.facebookInterstitialAd == null) {
                        app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                    }

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                            Log.e(logTag, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(logTag, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A Facebook failure in the adType 2 step also resets the chain to
                            // IronSource.
                            adType = 0;
                            Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            failCount++;
                            try {
                                loadInterstitial();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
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

                    // The test device is registered with AdSettings before the load request below.
                    AdSettings.addTestDevice("65189a06-5e88-41fc-9af7-fc20bee73822");

                    // An ad that is already loaded is kept for showInterstitial instead of being
                    // loaded again.
                    if (app.facebookInterstitialAd.isAdLoaded()) {
                        return;
                    }
                    // load the ad
                    app.facebookInterstitialAd.loadAd(
                            app.facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            } else {
                // Interstitials turned off in adsModel stop the Facebook fallback step here.
                if (!app.adsModel.interstitialEnabled) {
                    return;
                }
                if (app.facebookInterstitialAd == null) {
                    app.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                }

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(logTag, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failure in this first Facebook step moves on to the adType 2 step,
                        // AdMob or the Facebook branch depending on admobInterstitial.
                        adType = 2;
                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        failCount++;
                        try {
                            loadInterstitial();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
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
                // As in the adType 2 branch, an ad that is already loaded is not requested again.
                if (app.facebookInterstitialAd.isAdLoaded()) {
                    return;
                }
                // load the ad
                app.facebookInterstitialAd.loadAd(
                        app.facebookInterstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        }
    }

    /**
     * Shows only what an earlier load left ready for the current adType; it never starts a load
     * itself.
     */
    public void showInterstitial() {
        if (isNetworkAvailable()) {
            if (adType == 0) {
                // IronSource is asked to show only when it reports a ready interstitial.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            } else if (adType == 2) {
                // The network is chosen by the same flags loadInterstitial used, so the ad shown
                // matches the one loaded for adType 2.
                if (app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    if (app.adRequest == null) {
                        app.adRequest = new AdRequest.Builder().build();
                    }
                    if (!app.adsModel.randomInterstitial) {
                        InterstitialAd pendingAd = app.interstitialAd;
                    }
                    // app.interstitialAd is set only between onAdLoaded and the dismissal or show
                    // failure callbacks, which set it back to null.
                    if (app.interstitialAd != null) {
                        app.interstitialAd.show(this);
                    }
                } else if (!app.adsModel.admobInterstitial && app.adsModel.interstitialEnabled) {
                    if (app.facebookInterstitialAd != null) {
                        // An invalidated Facebook ad is not shown; the method returns with nothing
                        // displayed.
                        if (app.facebookInterstitialAd.isAdInvalidated()) {
                            return;
                        }
                        app.facebookInterstitialAd.show();
                    }
                }
            } else {
                // Interstitials turned off in adsModel also stop the first Facebook step from
                // showing anything.
                if (!app.adsModel.interstitialEnabled) {
                    return;
                }
                // The ad is shown only when the shared object exists and reports a loaded ad.
                if (app.facebookInterstitialAd != null && app.facebookInterstitialAd.isAdLoaded()) {

                    app.facebookInterstitialAd.show();

                }
            }
        }
    }

    /**
     * Prepares IronSource and starts an interstitial load, using the advertiser id as the user id
     * and Config.configCode as the app key.
     */
    public final void setupIronSource() {
        // The cache flag metadata is set before initIronSource runs init.
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        String advertisingId = IronSource.getAdvertiserId(this);
        initIronSource(Config.configCode, advertisingId);
    }

    /**
     * Sets the interstitial listener, user id, SDK init and the load, in that order.
     */
    public final void initIronSource(String appKey, String advertisingId) {
        //Set Interstitial Listener
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // An IronSource load failure moves the chain to the first Facebook step; failCount
                // is not raised on this path.
                adType = 1;
                try {
                    loadInterstitial();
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
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d("IronSource_MainActivity", "AdShowFailed");
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d("IronSource_MainActivity", "AdClosed");
            }
        });

        // The user id is set before init, so it is in place for the load that follows.
        IronSource.setUserId(advertisingId);

        // init comes first because the load below uses the SDK set up with the app key.
        IronSource.init(this, appKey);
        IronSource.loadInterstitial();
    }
}
