/*
 * Stores every setting as a string in the app's default SharedPreferences, with fallback values
 * for the five known keys so callers can parse them without checking for null. resetDefaults
 * writes the same values back, so the two lists of defaults must be kept in step.
 */
package draleria.wearflashlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

public class Preferences {
    private static final String TAG = Preferences.class.getSimpleName();

    private static final String DEFAULT_MODE = String.valueOf(0);



    private static SharedPreferences getPrefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static String getValue(Context context, String key) {
        // An unset known key returns its default below; an unset unknown key falls through and
        // returns null.
        String value = getPrefs(context).getString(key, null);
        if (value == null) {
            if (key.equals("primary_color_preference")) {
                return "#ffffff";
            }
            else if (key.equals("secondary_color_preference")) {
                return "#000000";
            }
            else if (key.equals("mode_preference")) {
                return DEFAULT_MODE;
            }
            else if (key.equals("animation_speed_preference")) {
                return "1";
            }
            else if (key.equals("screen_brightness")) {
                return "10";
            }
        }
        Log.v(TAG, String.format("Returned preference value %s", value));
        return value;
    }

    static public void setValue(Context context, String key, String value) {
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // getValue right after this sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    static public void resetDefaults(Context context) {
        setValue(context, "primary_color_preference", "#ffffff");
        setValue(context, "secondary_color_preference", "#000000");
        setValue(context, "mode_preference", DEFAULT_MODE);
        setValue(context, "animation_speed_preference", "1");
        setValue(context, "screen_brightness", "10");
    }

}
