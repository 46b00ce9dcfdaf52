/*
 * Reads and writes booleans in the default shared preferences, fetched on each call through App's
 * context, so App.onCreate must have run first.
 */
package common.lib.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2dx.javascript.App;

public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static void putBoolean(String key, boolean value) {
        // apply saves asynchronously, and reads see the value at once.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
