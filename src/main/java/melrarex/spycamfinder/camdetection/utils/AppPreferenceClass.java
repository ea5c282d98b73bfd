/*
 * Thin wrapper that reads and writes boolean flags in the app's default SharedPreferences.
 */
package melrarex.spycamfinder.camdetection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boolean flags kept in the app's default SharedPreferences.
 */
public class AppPreferenceClass {
    private final SharedPreferences preferences;

    private AppPreferenceClass(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static AppPreferenceClass getInstance(Context context) {
        // Each call builds a new wrapper, but all of them open the same default preferences of the
        // application context.
        return new AppPreferenceClass(context);
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
